/*
 * Runs the OTP entry step of login and writes each result into an attached OtpInputFragment. The
 * results it handles are a received OTP, an ID list, resend and verify failures, and the login
 * call. Each instance callback first resolves the view through the inherited weak reference. If no
 * view is attached, the result is dropped; otherwise the callback hands off to a static helper
 * that does the UI work. A single-entry ID list starts requestLogin directly, which clears the
 * session, logs in through ProfileUseCase, and routes success to onRequestStarted and failure to
 * onLoginFailed. Every helper casts the view to OtpInputFragment, so any other OtpInputView
 * implementation fails there with ClassCastException.
 */
package app.login;

import android.os.Bundle;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.FirstIdListDialog;
import com.alterix.fmx.login.OtpInputFragment;

import androidx.fragment.app.FragmentManager;

import app.arch.mvp.base.BasePresenter;
import app.arch.mvp.base.BaseView;
import app.push.error.ApiException;
import app.account2.CredentialsRequest;
import app.account2.TokenRequest;
import app.usecase.GenreHolder;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;
import app.log.Logger;
import app.settings.AppPreferences;
import app.media.util.SchedulerTransformer;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OtpInputPresenter extends BasePresenter<OtpInputView> {
    /**
     * Only requestLogin uses this: its repository field supplies clearSession and
     * loginWithFirstId, and scheduleCompletable wraps the login call.
     */
    public final ProfileUseCase repository;
    public final ReminderUseCase otpRepository;

    public final GenreHolder analytics;

    /**
     * Holds the login subscriptions made in requestLogin. Disposing it stops their pending
     * callbacks, and under RxJava rules anything added after dispose is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public OtpInputPresenter(ProfileUseCase repository, ReminderUseCase otpRepository, GenreHolder analytics) {
        this.repository = repository;
        this.otpRepository = otpRepository;
        this.analytics = analytics;
    }

    public void onFirstIdListReceived(List<CredentialsRequest> firstIdList) {
        // The inherited reference is null before a view is attached, and its referent may already
        // be collected; in both cases nothing happens. The other callbacks below repeat this same
        // guard.
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            showFirstIdList(firstIdList, (OtpInputView) view);
        }
    }

    public void onOtpReceived(TokenRequest tokenRequest) {
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            showOtpData(tokenRequest, (OtpInputView) view);
        }
    }

    public void onRequestStarted() {
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            ((OtpInputFragment) (OtpInputView) view).resendOtp();
        }
    }

    /**
     * Logs the throwable. With a view attached, it only clears loading and shows the generic
     * error; it never uses the inline otpError label.
     */
    public void onVerifyFailed(Throwable e) {
        Logger.info("o0", e);
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleVerifyError(e, (OtpInputView) view);
        }
    }

    public void onSubmitFailed(Throwable e) {
        Logger.info("o0", e);
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleLoginError(e, (OtpInputView) view);
        }
    }

    /**
     * Loading is dismissed first in every case. An ApiException puts its message in the inline
     * otpError label and makes that label visible; any other throwable goes to the fragment's
     * showError.
     */
    public static void handleLoginError(Throwable e, OtpInputView view) {
        ((OtpInputFragment) view).dismissLoading();
        if (e instanceof ApiException) {
            ((OtpInputFragment) view).otpError.setText(e.getMessage());
            ((OtpInputFragment) view).otpError.setVisibility(View.VISIBLE);
        }
        else
            ((OtpInputFragment) view).showError(e);

    }

    public void onResendFailed(Throwable e) {
        Logger.info("o0", e);
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleResendError(e, (OtpInputView) view);
        }
    }

    /**
     * Makes the resend control clickable again before the error is shown, so the user can retry.
     * The rest matches handleLoginError.
     */
    public static void handleResendError(Throwable e, OtpInputView view) {
        ((OtpInputFragment) view).resend.setClickable(true);
        ((OtpInputFragment) view).dismissLoading();
        if (e instanceof ApiException) {
            ((OtpInputFragment) view).otpError.setText(e.getMessage());
            ((OtpInputFragment) view).otpError.setVisibility(View.VISIBLE);
        }
        else
            ((OtpInputFragment) view).showError(e);

    }

    public void onFirstIdFailed(Throwable e) {
        Logger.info("o0", e);
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleSendError(e, (OtpInputView) view);
        }
    }

    /**
     * Every throwable, including an ApiException, goes through showError; nothing is written to
     * otpError here.
     */
    public static void handleSendError(Throwable e, OtpInputView view) {
        ((OtpInputFragment) view).dismissLoading();
        ((OtpInputFragment) view).showError(e);
    }

    public static void handleVerifyError(Throwable e, OtpInputView view) {
        ((OtpInputFragment) view).dismissLoading();
        ((OtpInputFragment) view).showError(e);
    }

    /**
     * Branches on the list size: zero shows a message, one logs in directly, and two or more open
     * a picker dialog.
     */
    public static void showFirstIdList(List<CredentialsRequest> firstIdList, OtpInputView view) {
        OtpInputFragment otpInputFragment = (OtpInputFragment) view;
        if (otpInputFragment == null) {
            throw null;
        }
        // An empty list stops loading and shows the empty_first_id_list text inline; no login is
        // attempted.
        if (firstIdList.isEmpty()) {
            otpInputFragment.dismissLoading();
            otpInputFragment.otpError.setText(otpInputFragment.getResources().getString(R.string.empty_first_id_list));
            otpInputFragment.otpError.setVisibility(View.VISIBLE);
        }
        else if (firstIdList.size() == 1) {
            // With exactly one entry, the login uses its username, the stored otpRequest
            // accessToken as the password, and the typed OTP. Without a context, the method
            // returns with the view untouched, and the loading state is left as it is.
            if (otpInputFragment.getContext() != null) {
                String username = firstIdList.get(0).username;
                CharSequence idText = otpInputFragment.otpInput.getText();
                // A null editor text becomes an empty string, so the toString call below cannot
                // throw.
                if (idText == null) {
                    idText = "";
                }
                ((OtpInputPresenter) otpInputFragment.presenter).requestLogin(username, otpInputFragment.otpRequest.accessToken, idText.toString());
                return;
            }
        }
        else {
            // Two or more entries, for example three, clear the inline error and let the user pick
            // one in FirstIdListDialog.
            otpInputFragment.dismissLoading();
            otpInputFragment.otpError.setText(null);
            otpInputFragment.otpError.setVisibility(View.GONE);
            FirstIdListDialog firstIdListDialog = new FirstIdListDialog();
            Bundle bundle = new Bundle();
            // The list is copied into an ArrayList because putSerializable needs a Serializable,
            // and the incoming List type need not be one.
            bundle.putSerializable("first_id_list", new ArrayList<>(firstIdList));
            firstIdListDialog.setArguments(bundle);
            // The entry the user picks in the dialog is passed on to the fragment's verifyOtp.
            firstIdListDialog.listener = otpInputFragment::verifyOtp;
            FragmentManager fragmentManager = otpInputFragment.getFragmentManager();
            if (fragmentManager != null) {
                // DialogFragment.show throws IllegalStateException once the manager has saved its
                // state; the exception is caught, so the dialog simply does not appear. A null
                // fragment manager skips the dialog as well.
                try {
                    firstIdListDialog.show(fragmentManager, FirstIdListDialog.TAG);
                } catch (IllegalStateException e) {
                    String msg = "fragment is not resumed :: " + e;
                }
            }
        }
    }

    /**
     * Stores the response on the fragment before showing its accessToken and starting the resend
     * timer. The single-entry path of showFirstIdList later reads otpRequest.accessToken from this
     * field as the password.
     */
    public static void showOtpData(TokenRequest response, OtpInputView view) {
        OtpInputFragment otpInputFragment = ((OtpInputFragment) view);
        otpInputFragment.dismissLoading();
        otpInputFragment.otpRequest = response;
        otpInputFragment.otpRef.setText(response.accessToken);
        otpInputFragment.startResendTimer();
    }

    public void showNextScreen() {
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            ((OtpInputFragment) (OtpInputView) view).navigateToWelcome();
        }
    }

    /**
     * The stored session is cleared before the login is issued. The base URL is read from the
     * apibaseurl link on each call, not cached.
     */
    public void requestLogin(String username, String password, String otp) {
        repository.repository.clearSession();
        disposables.add(repository.scheduleCompletable(repository.repository.loginWithFirstId(AppPreferences.INSTANCE.getLink("apibaseurl"), username, password, otp))
                        .compose(new SchedulerTransformer())
                .subscribe(this::onRequestStarted, this::onLoginFailed));
    }

    public void onLoginFailed(Throwable e) {
        Logger.info("o0", e);
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleSubmitError(e, (OtpInputView) view);
        }
    }

    /**
     * Same split as handleLoginError: an ApiException shows its message inline, and any other
     * throwable goes to showError.
     */
    public static void handleSubmitError(Throwable e, OtpInputView view) {
        ((OtpInputFragment) view).dismissLoading();
        if (e instanceof ApiException) {
            ((OtpInputFragment) view).otpError.setText(e.getMessage());
            ((OtpInputFragment) view).otpError.setVisibility(View.VISIBLE);
        }
        else
            ((OtpInputFragment) view).showError(e);
    }

    public void onBackPressed() {
        WeakReference<OtpInputView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            ((OtpInputFragment) (OtpInputView) view).submitOtp();
        }
    }

}
