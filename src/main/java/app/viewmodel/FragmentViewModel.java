package app.viewmodel;

import android.app.Application;

import app.log.Logger;
import app.drm.agent.DrmAgentHost;
import app.media.util.SchedulerTransformer;
import app.push.error.ApiException;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;

import io.reactivex.l_2;
import io.reactivex.subjects.b;

public class FragmentViewModel extends DisposingViewModel {

    public final ProfileUseCase userRepository;
    public final ReminderUseCase authRepository;
    final public DrmAgentHost featureFlags;

    public b<l_2<Object>> resultSubject = new b<>();

    public FragmentViewModel(Application app, ProfileUseCase sp, ReminderUseCase ar, DrmAgentHost fl) {
        super(app);
        this.userRepository = sp;
        this.authRepository = ar;
        this.featureFlags = fl;
    }

    /**
     * Every call puts exactly one item on resultSubject. It is l_2.b when the user is logged out,
     * or when the refresh, the clearAll() fallback or an auth error completes; otherwise it is
     * l_2.a with the error.
     */
    public void refreshSession(boolean force) {
        if (userRepository.isLoggedIn()) {
            // A failed refresh falls back to clearAll(); auth errors then complete quietly
            disposables.add(authRepository.reminderStore.refresh(force)
                    .onErrorResumeNext(t -> {
                        Logger.d("a0", t);
                        return authRepository.clearAll();
                    })
                    .onErrorComplete(this::isAuthError)
                    .compose(new SchedulerTransformer())
                    .subscribe(()->resultSubject.f(l_2.b(new Object())),
                            (t)->{
                                Logger.d("a0", t);
                                resultSubject.f(l_2.a(t));
                            }
                    )
            );
        } else {
            resultSubject.f(l_2.b(new Object()));
        }
    }

    public void clearSession() {
        userRepository.sessionStore.clear();
    }

    /**
     * This runs as the onErrorComplete predicate, so it also clears the session store. Only
     * ApiException is swallowed, and that includes errors raised by clearAll().
     */
    public boolean isAuthError(Throwable ex) {
        Logger.d("a0", ex);
        if(ex instanceof ApiException) {
            userRepository.sessionStore.clear();
            return true;
        }
        return false;
    }
}
