/*
 * First step of password reset. It sends the entered email to the catalog service and, when that
 * request completes, closes the loading dialog and moves to step two with the same email.
 * onSendOtp proceeds only while the view is still held. The static helpers take the view as an
 * argument and reach fragment fields directly, so the view must be a
 * DorsafenResetPasswordStep1Fragment. Failures are logged and passed to the fragment's showError.
 */
package app.login;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.DorsafenResetPasswordStep1Fragment;
import com.alterix.fmx.login.DorsafenResetPasswordStep2Fragment;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger;
import app.usecase.CatalogHolder;

import f.d.c.a.j0.a.z0;
import app.arch.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class ResetPasswordStep1Presenter extends BasePresenter<ResetPasswordStep1View> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CatalogHolder repository;

    public ResetPasswordStep1Presenter(CatalogHolder repository) {
        this.repository = repository;
    }

    public void onSendOtp(String email) {
        WeakReference<ResetPasswordStep1View> viewReference = this.viewReference;
        ResetPasswordStep1View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            sendOtp(email, view);
        }
    }

    public static void sendOtp(String email, ResetPasswordStep1View view) {
        // The presenter is read back from the fragment's basePresenter, so the request lives in
        // that presenter's disposables and its callbacks use that presenter's view reference.
        ResetPasswordStep1Presenter presenter = (ResetPasswordStep1Presenter) ((DorsafenResetPasswordStep1Fragment)view).basePresenter;
        // On completion the same email is forwarded to onNavigate; any error goes to
        // onNavigateError.
        presenter.disposables.add(f.b.a.a.a.T(presenter.repository.catalog.unsubscribe("https://portal.example/api/", email))
                .subscribe(()-> presenter.onNavigate(email),throwable->presenter.onNavigateError(throwable)));

    }

    public void onSendOtpError(Throwable throwable) {
        Logger.info("i0",throwable);
        WeakReference<ResetPasswordStep1View> viewReference = this.viewReference;
        ResetPasswordStep1View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            ((DorsafenResetPasswordStep1Fragment)view).showError(throwable);
        }
    }

    public void onNavigate(String email) {
        WeakReference<ResetPasswordStep1View> viewReference = this.viewReference;
        ResetPasswordStep1View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            navigateToStep2(email, view);
        }
    }

    public static void navigateToStep2(String email, ResetPasswordStep1View view) {
        DorsafenResetPasswordStep1Fragment fragment = (DorsafenResetPasswordStep1Fragment)view;
        // The loading dialog is closed only while the fragment is attached, and its reference is
        // cleared so it is not dismissed twice.
        if(fragment.loadingDialog != null && !fragment.isDetached()) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        FragmentActivity activity = fragment.getActivity();
        // With no activity the step-two fragment is never created, so the user stays on step one.
        if(activity != null) {
            z0.y1(activity.getSupportFragmentManager(), DorsafenResetPasswordStep2Fragment.newInstance(email), R.id.login_fragment_container,false);
        }
    }

    public void onNavigateError(Throwable throwable) {
        Logger.info("i0",throwable);
        WeakReference<ResetPasswordStep1View> viewReference = this.viewReference;
        ResetPasswordStep1View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            ((DorsafenResetPasswordStep1Fragment)view).showError(throwable);
        }
    }
}
