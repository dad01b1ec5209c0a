package com.alterix.fmx.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import d.k.d.e_2;

import e.c.b;
import e.c.d_2;

import f.b.a.a.a;
import f.d.c.a.j0.a.z0;
import app.login.ResetPasswordStep2Presenter;

/**
 * Binds the step-two views and click handlers onto the fragment; a() undoes every binding it makes
 * here.
 */
public class DorsafenResetPasswordStep2Fragment_ViewBinding implements Unbinder {
  public DorsafenResetPasswordStep2Fragment target;

  public View cancelButton;

  public View nextButton;

  public DorsafenResetPasswordStep2Fragment_ViewBinding(final DorsafenResetPasswordStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    target.otp = d_2.d(source, R.id.et_otp, "field 'otp'", EditText.class);
    target.errorMessage = d_2.d(source, R.id.tv_error_message, "field 'errorMessage'", TextView.class);
    view = d_2.c(source, R.id.bt_cancel, "method 'onCancelButtonClick'");
    cancelButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        // J() is null once the fragment is detached, so a late click does nothing instead of
        // crashing.
        e_2 activity = target.J();
        if (activity != null) {
          z0.y1(activity.r(), new DorsafenLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
    view = d_2.c(source, R.id.bt_next, "method 'onNextButtonClick'");
    nextButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        DorsafenResetPasswordStep2Fragment fragment = target;
        // An empty code leaves the screen unchanged and shows no error text.
        if (TextUtils.isEmpty(fragment.otp.getText())) {
          return;
        }
        fragment.errorMessage.setVisibility(View.GONE);

        CharSequence otpText = fragment.otp.getText();
        if (TextUtils.isEmpty(otpText)) {
          return;
        }

        // The flow id comes only from the fragment arguments under "key_fid"; without it the click
        // is dropped silently.
        Bundle arguments = fragment.f_4;
        if (arguments == null || arguments.isEmpty()) {
          return;
        }

        String fid = arguments.getString("key_fid", null);
        if (TextUtils.isEmpty(fid)) {
          return;
        }

        e_2 activity = fragment.J();
        if (activity != null) {
          // The loading dialog is shown only when an activity is attached, but the request below
          // is sent either way.
          fragment.loadingDialog = new CstDialogLoading();
          fragment.loadingDialog.l1(activity.r(), CstDialogLoading.class.getName());
        }
        ResetPasswordStep2Presenter presenter = (ResetPasswordStep2Presenter) fragment.X;
        String otp = otpText.toString();
        // Adding the request to the presenter's disposables lets it be cancelled together with the
        // presenter's other work.
        presenter.disposables.b(
            a.T(presenter.repository.api.verifyResetOtp("https://api.service.example/rest/", fid, otp))
            .i(() -> presenter.onOtpVerified(fid, otp), error -> presenter.onOtpError(error)));
      }
    });
  }

  @Override
  public void a() {
    DorsafenResetPasswordStep2Fragment target = this.target;
    // A second call throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otp = null;
    target.errorMessage = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
