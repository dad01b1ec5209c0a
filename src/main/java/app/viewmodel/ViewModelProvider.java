package app.viewmodel;

import android.app.Application;

import app.log.Logger;
import app.settings.LinkValidator;
import app.settings.VersionChecker;
import app.usecase.CategoryUseCase;
import app.usecase.ShowUseCase;

import io.reactivex.l_2;
import io.reactivex.subjects.b;

/**
 * Reports outcomes on two subjects: completionSubject for operations with no value, and
 * booleanResultSubject for checks.
 */
public class ViewModelProvider extends DisposingViewModel {

    public final LinkValidator profileRepository;
    public final VersionChecker preferencesRepository;

    public b<l_2<Object>> completionSubject = new b<>();
    public b<l_2<Boolean>> booleanResultSubject = new b<>();

    public ViewModelProvider(Application app,
                             LinkValidator pr,
                             VersionChecker pe,
                             CategoryUseCase cs,
                             ShowUseCase sr) {
        super(app);
        this.profileRepository = pr;
        this.preferencesRepository = pe;
    }

    public void onSuccess() {
        completionSubject.f(l_2.b(new Object()));
    }

    public void onFailure(Throwable t) {
        Logger.d("w", t);
        completionSubject.f(l_2.a(t));
    }

    /**
     * Static, so it can serve as an error fallback. It logs the error, maps any failure to false
     * and emits nothing on either subject.
     */
    public static Boolean onCheckError(Throwable t) {
        Logger.d("w", t);
        return false;
    }

    public void onError(Throwable t) {
        Logger.d("w", t);
        booleanResultSubject.f(l_2.a(t));
    }

    public void onBooleanResult(Boolean aBoolean) {
        booleanResultSubject.f(l_2.b(aBoolean));
    }

}
