/*
 * View model that reports results as Notification values on two publish subjects.
 * completionSubject carries plain success or failure, and booleanResultSubject carries a Boolean
 * answer or an error. Wrapping errors as notifications keeps each subject open for later results,
 * whereas calling the subject's onError would end it. Failures are logged before they are
 * published.
 */
package app.viewmodel;

import android.app.Application;

import app.log.Logger;
import app.settings.LinkValidator;
import app.settings.VersionChecker;
import app.usecase.CategoryUseCase;
import app.usecase.ShowUseCase;

import io.reactivex.Notification;
import io.reactivex.subjects.PublishSubject;

public class ViewModelProvider extends DisposingViewModel {

    public final LinkValidator profileRepository;
    public final VersionChecker preferencesRepository;

    public PublishSubject<Notification<Object>> completionSubject = PublishSubject.create();
    public PublishSubject<Notification<Boolean>> booleanResultSubject = PublishSubject.create();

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
        completionSubject.onNext(Notification.createOnNext(new Object()));
    }

    public void onFailure(Throwable t) {
        Logger.info("w", t);
        completionSubject.onNext(Notification.createOnError(t));
    }

    /**
     * Static; it logs any throwable and returns false, so it fits where a function from Throwable
     * to Boolean is expected and turns a failure into a false result.
     */
    public static Boolean onCheckError(Throwable t) {
        Logger.info("w", t);
        return false;
    }

    public void onError(Throwable t) {
        Logger.info("w", t);
        booleanResultSubject.onNext(Notification.createOnError(t));
    }

    public void onBooleanResult(Boolean aBoolean) {
        booleanResultSubject.onNext(Notification.createOnNext(aBoolean));
    }

}
