/*
 * Handles the results of requesting an OTP for the text typed into userEmailPhone. Each callback
 * resolves the view from the inherited weak reference, drops the result when the view is gone, and
 * casts it to OtpLoginFragment. A sent OTP builds an OtpInputFragment from the typed text and the
 * response tokens. A not-registered login error builds a RegistrationAskFragment instead, and any
 * other error is shown on the login screen through showLoginError.
 */
package app.login;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.OtpInputFragment;
import com.alterix.fmx.login.OtpLoginFragment;
import com.alterix.fmx.login.RegistrationAskFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.arch.mvp.base.BasePresenter;
import app.arch.mvp.base.BaseView;
import app.push.error.ApiException;
import app.account2.TokenRequest;
import app.usecase.ProfileUseCase;
import app.log.Logger;
import app.settings.AppPreferences;
import f.d.c.a.j0.a.z0;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class OtpLoginPresenter extends BasePresenter<OtpLoginView> {
    public final ProfileUseCase repository;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public OtpLoginPresenter(ProfileUseCase repository) {
        this.repository = repository;
    }

    public void hideProgress() {
        WeakReference<OtpLoginView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            ((OtpLoginFragment) (OtpLoginView) view).requestOtp();
        }
    }

    /**
     * Logs the throwable, then shows it through showLoginError whatever its type; there is no
     * inline or registration branch here.
     */
    public void onError(Throwable e) {
        Logger.info("q0", e);
        WeakReference<OtpLoginView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleError(e, (OtpLoginView) view);
        }
    }

    public static void handleError(Throwable e, OtpLoginView view) {
        ((OtpLoginFragment) view).dismissLoading();
        ((OtpLoginFragment) view).showLoginError(e);
    }

    public void onOtpSent(TokenRequest response) {
        WeakReference<OtpLoginView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            navigateToOtp(response, (OtpLoginView) view);
        }
    }

    /**
     * Loading is dismissed first. With an activity present, newInstance gets the typed text plus
     * the response's clientId, refreshToken and accessToken, in that order. The new fragment then
     * goes to z0.y1 together with login_fragment_container and false. Without an activity, only
     * the loading state changes.
     */
    public static void navigateToOtp(TokenRequest response, OtpLoginView view) {
        ((OtpLoginFragment) view).dismissLoading();
        FragmentActivity activity = ((OtpLoginFragment) view).getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            CharSequence phoneNumber = ((OtpLoginFragment) view).userEmailPhone.getText();
            // A null text becomes an empty string, so toString cannot throw.
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            z0.y1(fragmentManager, OtpInputFragment.newInstance(phoneNumber.toString(),response.clientId, response.refreshToken, response.accessToken), R.id.login_fragment_container, false);
        }
    }

    public void onLoginError(Throwable e) {
        Logger.info("q0", e);
        WeakReference<OtpLoginView> viewReference = this.viewReference;
        BaseView view;
        if (viewReference == null) {
            view = null;
        } else {
            view = viewReference.get();
        }
        if (view != null) {
            handleLoginError(e, (OtpLoginView) view);
        }
    }

    public static void handleLoginError(Throwable e, OtpLoginView view) {
        ((OtpLoginFragment) view).dismissLoading();
        if (e instanceof ApiException) {
            // Only the not-registered result code sends the user to registration, with the
            // "telnumber" link. Any other ApiException, like non-API errors, reaches
            // showLoginError.
            if (((ApiException) e).getMessage() != null && ApiException.ResultCode.ERROR_NOT_REGISTERED.getResultCode().equals(((ApiException) e).detail)) {
                // Without an activity, this branch shows nothing and navigates nowhere; only the
                // loading dismissal above has taken effect.
                FragmentActivity activity = ((OtpLoginFragment) view).getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    CharSequence phoneNumber = ((OtpLoginFragment) view).userEmailPhone.getText();
                    if (phoneNumber == null) {
                        phoneNumber = "";
                    }
                    // The telnumber link is read at this moment and passed along with the typed
                    // text.
                    z0.y1(fragmentManager, RegistrationAskFragment.newInstance(phoneNumber.toString(), AppPreferences.INSTANCE.getLink("telnumber")), R.id.login_fragment_container, false);
                }
            } else {
                ((OtpLoginFragment) view).showLoginError(e);
            }
        }
        else
            ((OtpLoginFragment) view).showLoginError(e);
    }

}
