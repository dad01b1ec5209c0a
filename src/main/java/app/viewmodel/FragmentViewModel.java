/*
 * Runs a session refresh and reports the outcome as Notification values on resultSubject, so
 * errors reach subscribers without ending the subject. When the user is not logged in,
 * refreshSession reports success at once. Otherwise it subscribes to a refresh chain that is
 * tracked in the inherited disposables. isAuthError serves both as a filter and as a step with a
 * side effect: it clears the stored session whenever it sees an ApiException.
 */
package app.viewmodel;

import android.app.Application;

import app.log.Logger;
import app.drm.agent.DrmAgentHost;
import app.media.util.SchedulerTransformer;
import app.push.error.ApiException;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;

import io.reactivex.Notification;
import io.reactivex.subjects.PublishSubject;

public class FragmentViewModel extends DisposingViewModel {

    public final ProfileUseCase userRepository;
    public final ReminderUseCase authRepository;
    final public DrmAgentHost featureFlags;

    /**
     * Publish subject: only subscribers attached at emission time see a result, and nothing is
     * replayed.
     */
    public PublishSubject<Notification<Object>> resultSubject = PublishSubject.create();

    public FragmentViewModel(Application app, ProfileUseCase sp, ReminderUseCase ar, DrmAgentHost fl) {
        super(app);
        this.userRepository = sp;
        this.authRepository = ar;
        this.featureFlags = fl;
    }

    /**
     * force is passed unchanged to authRepository.setEnabled.
     */
    public void refreshSession(boolean force) {
        if (userRepository.isLoggedIn()) {
            // A failed refresh falls back to clearAll(); auth errors then complete quietly
            disposables.add(authRepository.setEnabled(force)
                    .onErrorResumeNext(t -> {
                        Logger.info("a0", t);
                        return authRepository.clearAll();
                    })
                    .onErrorComplete(this::isAuthError)
                    .compose(new SchedulerTransformer())
                    .subscribe(()->resultSubject.onNext(Notification.createOnNext(new Object())),
                            (t)->{
                                Logger.info("a0", t);
                                resultSubject.onNext(Notification.createOnError(t));
                            }
                    )
            );
        } else {
            resultSubject.onNext(Notification.createOnNext(new Object()));
        }
    }

    public void clearSession() {
        userRepository.repository.clearSession();
    }

    /**
     * Used by onErrorComplete: returning true swallows the error, so the chain completes and
     * success is reported. Anything other than an ApiException stays an error. Every throwable is
     * logged first.
     */
    public boolean isAuthError(Throwable ex) {
        Logger.info("a0", ex);
        if(ex instanceof ApiException) {
            userRepository.repository.clearSession();
            return true;
        }
        return false;
    }
}
