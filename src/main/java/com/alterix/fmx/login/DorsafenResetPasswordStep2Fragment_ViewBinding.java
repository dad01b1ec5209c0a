/*
 * Wires the second password-reset step: it looks up the OTP field and error label into the target
 * fragment, and attaches debounced click handlers to the cancel and next buttons. Cancel swaps a
 * new DorsafenLoginFragment into login_fragment_container. Next checks the entered OTP and the
 * "key_fid" argument, shows a loading dialog, and submits both through the presenter's repository.
 * The result goes to the presenter's onStep2Submitted or onStep2Error. unbind undoes the wiring,
 * and it may run only once per binding.
 */
package com.alterix.fmx.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import f.b.a.a.a;
import f.d.c.a.j0.a.z0;
import app.login.ResetPasswordStep2Presenter;

public class DorsafenResetPasswordStep2Fragment_ViewBinding implements Unbinder {
  public DorsafenResetPasswordStep2Fragment target;

  public View cancelButton;

  public View nextButton;

  public DorsafenResetPasswordStep2Fragment_ViewBinding(final DorsafenResetPasswordStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    // Butterknife's findRequired* helpers throw if the layout lacks the id, so a missing view
    // fails here at bind time rather than later at click time.
    target.otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'otp'", EditText.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelButtonClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          z0.y1(activity.getSupportFragmentManager(), new DorsafenLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNextButtonClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        DorsafenResetPasswordStep2Fragment fragment = target;
        // An empty OTP returns silently with no error text, and the error label is hidden only
        // once some code has been typed.
        if (TextUtils.isEmpty(fragment.otp.getText())) {
          return;
        }
        fragment.errorMessage.setVisibility(View.GONE);

        CharSequence otpText = fragment.otp.getText();
        if (TextUtils.isEmpty(otpText)) {
          return;
        }

        Bundle arguments = fragment.getArguments();
        // Without arguments or a non-empty "key_fid" the click does nothing, and no loading dialog
        // is left open.
        if (arguments == null || arguments.isEmpty()) {
          return;
        }

        String fid = arguments.getString("key_fid", null);
        if (TextUtils.isEmpty(fid)) {
          return;
        }

        FragmentActivity activity = fragment.getActivity();
        // The dialog is shown only while attached to an activity, but the request below is sent
        // either way.
        if (activity != null) {
          fragment.loadingDialog = new CstDialogLoading();
          fragment.loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
        }
        ResetPasswordStep2Presenter presenter = (ResetPasswordStep2Presenter) fragment.basePresenter;
        String otp = otpText.toString();
        // Adding to the presenter's disposables lets the fragment cancel this request by clearing
        // them; fid and otp are captured so the success callback gets the exact values submitted.
        presenter.disposables.add(
            a.T(presenter.repository.catalog.subscribe("https://api.service.example/rest/", fid, otp))
            .subscribe(() -> presenter.onStep2Submitted(fid, otp), error -> presenter.onStep2Error(error)));
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before the views are released, so a second unbind hits the null check and
    // throws.
    DorsafenResetPasswordStep2Fragment target = this.target;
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
