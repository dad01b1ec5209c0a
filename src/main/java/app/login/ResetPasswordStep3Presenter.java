/*
 * Final step of password reset. On success it notifies the step-three fragment. On failure it logs
 * the error, closes the loading dialog and shows the error's message in the fragment's error
 * label. Each callback acts only while the weak view reference still holds the view, which must be
 * a DorsafenResetPasswordStep3Fragment.
 */
package app.login;

import android.view.View;

import com.alterix.fmx.login.DorsafenResetPasswordStep3Fragment;

import app.log.Logger;
import app.usecase.CatalogHolder;

import app.arch.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public class ResetPasswordStep3Presenter extends BasePresenter<ResetPasswordStep3View> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CatalogHolder repository;

    public ResetPasswordStep3Presenter(CatalogHolder repository) {
        this.repository = repository;

    }

    public void onResetSuccess() {
        WeakReference<ResetPasswordStep3View> viewReference = this.viewReference;
        ResetPasswordStep3View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            ((DorsafenResetPasswordStep3Fragment)view).onResetSuccess();
        }
    }

    public void onStep3Error(Throwable throwable) {
        Logger.info("m0",throwable);
        WeakReference<ResetPasswordStep3View> viewReference = this.viewReference;
        ResetPasswordStep3View view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            showStep3Error(throwable, view);
        }
    }

    public static void showStep3Error(Throwable throwable, ResetPasswordStep3View view) {
        DorsafenResetPasswordStep3Fragment fragment = (DorsafenResetPasswordStep3Fragment)view;
        // The dialog is dismissed only for an attached fragment and its field is cleared
        // afterwards, as in steps one and two.
        if(fragment.loadingDialog != null && !fragment.isDetached()) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        fragment.errorMessage.setText(throwable.getMessage());
        fragment.errorMessage.setVisibility(View.VISIBLE);
    }
}
