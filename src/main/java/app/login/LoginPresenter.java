/*
 * Handles the result of a sign-in attempt for the login fragment. On success, setLoading stores
 * the keep-login choice and moves to the welcome ads screen. On failure, the error is logged. If
 * the fragment sits in a PermissionGuardActivity, its loading dialog is closed and an OK-only
 * error dialog explains the failure. Both paths act on the view only while the weak reference
 * still holds it.
 */
package app.login;

import android.text.TextUtils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.DorsafenLoginFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.catchup.mvp.ErrorDialog;
import app.log.Logger;
import app.push.error.ApiException;
import app.ui.PermissionGuardActivity;
import app.usecase.GenreHolder;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;

import app.arch.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class LoginPresenter extends BasePresenter<LoginView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ProfileUseCase authRepository;
    public final ReminderUseCase sessionRepository;
    public final GenreHolder tokenStore;

    public LoginPresenter(ProfileUseCase authRepository, ReminderUseCase sessionRepository, GenreHolder tokenStore) {
        this.authRepository = authRepository;
        this.sessionRepository = sessionRepository;
        this.tokenStore = tokenStore;
    }

    public void setLoading(boolean flag) {
        // The keep-login flag is stored even when the view is gone and no navigation follows.
        authRepository.repository.setKeepLogin(flag);
        WeakReference<LoginView> viewReference = this.viewReference;
        LoginView view = viewReference == null ? null : viewReference.get();
        if (view != null)
            ((DorsafenLoginFragment) view).goToWelcomeAds();
    }

    public void onLoginFailed(Throwable throwable) {
        Logger.info("g0", throwable);
        WeakReference<LoginView> viewReference = this.viewReference;
        LoginView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            showLoginError(throwable, view);
        }
    }

    public static void showLoginError(Throwable throwable, LoginView view) {
        DorsafenLoginFragment fragment = (DorsafenLoginFragment) view;
        // Outside a PermissionGuardActivity the failure is only logged; no dialog is dismissed or
        // shown.
        if(fragment.getActivity() instanceof PermissionGuardActivity) {
            DialogFragment loadingDialog = fragment.loadingDialog;
            // A detached fragment keeps its loading dialog and the reference is left untouched.
            if(loadingDialog != null && !fragment.isDetached()) {
                loadingDialog.dismiss();
                fragment.loadingDialog = null;
            }

            if(fragment.getActivity() instanceof PermissionGuardActivity) {
                String msg = fragment.getString(R.string.th_001_sign_failed);
                String desc = fragment.getString(R.string.tp_001_msg_incorrect_id_pw);
                // The defaults describe a wrong ID or password. An IOException switches both texts
                // to the network error. An ApiException with a non-empty message keeps the sign-in
                // title but shows the server's message as the description.
                if(throwable instanceof IOException) {
                    msg = fragment.getString(R.string.th_002_network_error);
                    desc = fragment.getString(R.string.tp_002_msg_check_network_try_again);
                } else if(throwable instanceof ApiException && !TextUtils.isEmpty(throwable.getMessage())) {
                    desc = throwable.getMessage();
                }

                FragmentManager fragmentManager = fragment.getFragmentManager();
                // Without a fragment manager no dialog appears, though the loading dialog has
                // already been closed.
                if(fragmentManager != null) {
                    String okText = fragment.getResources().getString(R.string.tb_010_ok);
                    // A missing title or message throws here instead of showing a dialog.
                    if(TextUtils.isEmpty(msg)) {
                        throw new IllegalArgumentException("title must be not null");
                    }
                    if(TextUtils.isEmpty(desc)) {
                        throw new IllegalArgumentException("message must be not null");
                    }
                    // Only the OK button is set and every listener is null, so tapping it just
                    // closes the dialog; the tag LOGIN_ERROR identifies it in the fragment
                    // manager.
                    ErrorDialog dialog = new ErrorDialog();
                    dialog.title = msg;
                    dialog.message = desc;
                    dialog.positiveText = okText;
                    dialog.negativeText = null;
                    dialog.positiveListener = null;
                    dialog.negativeListener = null;
                    dialog.cancelListener = null;
                    dialog.dismissListener = null;
                    ErrorDialog.DialogType dialogType = ErrorDialog.DialogType.LOGIN_ERROR;
                    dialog.show(fragmentManager, "LOGIN_ERROR");
                }
            }
        }

    }
}
