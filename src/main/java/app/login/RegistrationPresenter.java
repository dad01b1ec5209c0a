/*
 * Reports the outcome of a registration request to RegistrationFragment. Success moves the
 * fragment to its completion screen; failure dismisses loading and then shows the error. Both
 * callbacks resolve the view from the inherited weak reference and drop the result when the view
 * is gone. ApiException messages go into the fragment's errorMessage text. Other errors raise a
 * one-button ErrorDialog, but only when the host activity is a PermissionGuardActivity.
 */
package app.login;

import android.text.TextUtils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.RegistrationFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.arch.mvp.base.BasePresenter;
import app.arch.mvp.base.BaseView;
import app.push.error.ApiException;
import app.usecase.ProfileUseCase;
import app.ui.PermissionGuardActivity;
import app.catchup.mvp.ErrorDialog;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class RegistrationPresenter extends BasePresenter<RegistrationView> {
    public Disposable disposable;
    public ProfileUseCase repository;

    public RegistrationPresenter(ProfileUseCase loginRepository) {
        repository = loginRepository;
    }

    public void onRequestStarted() {
        WeakReference<RegistrationView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            ((RegistrationFragment) (RegistrationView) view).goToRegistrationComplete();
        }
    }

    /**
     * Unlike the error callbacks of the login presenters, this one does not log the throwable.
     */
    public void onRegistrationError(Throwable e) {
        WeakReference<RegistrationView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            showRegistrationError(e, (RegistrationView) view);
        }
    }

    public static void showRegistrationError(Throwable e, RegistrationView view) {
        ((RegistrationFragment) view).dismissLoading();

        // An API error only replaces the errorMessage text; that view's visibility is left
        // unchanged.
        if (e instanceof ApiException) {
            ((RegistrationFragment) view).errorMessage.setText(e.getMessage());
        }
        else {
            FragmentActivity activity = ((RegistrationFragment) view).getActivity();
            // Under any other host activity, no dialog is built, so a non-API error ends after the
            // loading dismissal.
            if (activity instanceof PermissionGuardActivity) {
                String title = ((RegistrationFragment) view).getString(R.string.th_001_sign_failed);
                String message = ((RegistrationFragment) view).getString(R.string.tp_001_msg_incorrect_id_pw);
                // A SocketTimeoutException, for example, is an IOException, so it gets the network
                // title and message. Other throwables keep the sign-failed title and the
                // incorrect-ID message.
                if (e instanceof IOException) {
                    title = ((RegistrationFragment) view).getString(R.string.th_002_network_error);
                    message = ((RegistrationFragment) view).getString(R.string.tp_002_msg_check_network_try_again);
                }
                else if (e instanceof ApiException) {
                    message = e.getMessage();
                }
                String okString = ((RegistrationFragment) view).getResources().getString(R.string.tb_010_ok);
                // An empty title or message throws IllegalArgumentException before any dialog is
                // created.
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("title must be not null");
                } else if (TextUtils.isEmpty(message)) {
                    throw new IllegalArgumentException("message must be not null");
                } else {
                    // Only a positive OK button is configured; the negative text and every
                    // listener are set to null here.
                    ErrorDialog errorDialog = new ErrorDialog();
                    errorDialog.title = title;
                    errorDialog.message = message;
                    errorDialog.positiveText = okString;
                    errorDialog.negativeText = null;
                    errorDialog.positiveListener = null;
                    errorDialog.negativeListener = null;
                    errorDialog.cancelListener = null;
                    errorDialog.dismissListener = null;
                    FragmentManager fragmentManager = ((RegistrationFragment) view).getFragmentManager();
                    ErrorDialog.DialogType dialogType = ErrorDialog.DialogType.LOGIN_ERROR;
                    // The dialog is shown on the fragment's own fragment manager under the tag
                    // LOGIN_ERROR.
                    errorDialog.show(fragmentManager, "LOGIN_ERROR");
                }
            }
        }
    }
}
