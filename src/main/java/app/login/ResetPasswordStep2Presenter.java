/*
 * Second step of password reset. onStep2Submitted closes the loading dialog and moves to step
 * three, carrying both the email and the code. On failure it logs the error, closes the dialog and
 * shows the error's message in the fragment's error label. Both outcomes act only while the weak
 * view reference still holds a DorsafenResetPasswordStep2Fragment.
 */
package app.login;

import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.DorsafenResetPasswordStep2Fragment;
import com.alterix.fmx.login.DorsafenResetPasswordStep3Fragment;

import androidx.fragment.app.FragmentActivity;

import app.log.Logger;
import app.usecase.CatalogHolder;

import f.d.c.a.j0.a.z0;
import app.arch.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class ResetPasswordStep2Presenter extends BasePresenter<ResetPasswordStep2View> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CatalogHolder repository;

    public ResetPasswordStep2Presenter(CatalogHolder repository) {
        this.repository = repository;
    }

    public void onStep2Submitted(String email, String code) {
        WeakReference<ResetPasswordStep2View> viewReference = this.viewReference;
        ResetPasswordStep2View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            navigateToStep3(email, code, view);
        }

    }

    public static void navigateToStep3(String email, String code, ResetPasswordStep2View view) {
        DorsafenResetPasswordStep2Fragment fragment = (DorsafenResetPasswordStep2Fragment)view;
        // The dialog is dismissed only for an attached fragment, and the field is then cleared so
        // a later call finds nothing to dismiss.
        if(fragment.loadingDialog != null && !fragment.isDetached()) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        FragmentActivity activity = fragment.getActivity();
        // Both email and code are handed to the step-three fragment; with no activity no
        // navigation happens.
        if(activity != null) {
            z0.y1(activity.getSupportFragmentManager(), DorsafenResetPasswordStep3Fragment.newInstance(email, code), R.id.login_fragment_container,false);
        }
    }

    public void onStep2Error(Throwable throwable) {
        Logger.info("k0",throwable);
        WeakReference<ResetPasswordStep2View> viewReference = this.viewReference;
        ResetPasswordStep2View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            showStep2Error(throwable, view);
        }
    }

    public static void showStep2Error(Throwable throwable, ResetPasswordStep2View view) {
        DorsafenResetPasswordStep2Fragment fragment = (DorsafenResetPasswordStep2Fragment)view;
        if(fragment.loadingDialog != null && !fragment.isDetached()) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        // The raw exception message becomes the visible error text, so what the user reads depends
        // entirely on the error's own message.
        fragment.errorMessage.setText(throwable.getMessage());
        fragment.errorMessage.setVisibility(View.VISIBLE);
    }
}
