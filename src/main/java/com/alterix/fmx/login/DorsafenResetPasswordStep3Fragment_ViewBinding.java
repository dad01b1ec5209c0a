/*
 * Binds the third reset step's password, retype and error views, and wires its cancel and next
 * buttons. Cancel returns to DorsafenLoginFragment in login_fragment_container. Next validates the
 * two password fields, reads the fid and OTP carried in the fragment's arguments, and shows a
 * loading dialog. It then asks the presenter's repository to renew the subscription with the new
 * password. The outcome goes to the presenter's onResetSuccess or onStep3Error.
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
import app.login.ResetPasswordStep3Presenter;

public class DorsafenResetPasswordStep3Fragment_ViewBinding implements Unbinder {
  public DorsafenResetPasswordStep3Fragment target;

  public View cancelButton;

  public View nextButton;

  public DorsafenResetPasswordStep3Fragment_ViewBinding(final DorsafenResetPasswordStep3Fragment target,
      View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.retypePassword = Utils.findRequiredViewAsType(source, R.id.et_retype_password, "field 'retypePassword'", EditText.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelButtonClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        FragmentActivity activity = target.getActivity();
        // With no activity the click is ignored, because the fragment manager comes from the
        // activity.
        if (activity == null) {
          return;
        }
        z0.y1(activity
            .getSupportFragmentManager(),
            new DorsafenLoginFragment(),
            R.id.login_fragment_container, false);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNextButtonClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        DorsafenResetPasswordStep3Fragment fragment = target;
        CharSequence passwordText = fragment.password.getText();

        // The checks run in a fixed order and the first failure wins; each one focuses the
        // offending field and shows its own message.
        if (TextUtils.isEmpty(passwordText)) {
          fragment.password.requestFocus();
          fragment.errorMessage.setText(fragment.getString(R.string.error_empty_password));
          fragment.errorMessage.setVisibility(View.VISIBLE);
          return;
        }

        CharSequence retypePasswordText = fragment.retypePassword.getText();
        if (TextUtils.isEmpty(retypePasswordText)) {
          fragment.retypePassword.requestFocus();
          fragment.errorMessage.setText(fragment.getString(R.string.error_empty_password_re));
          fragment.errorMessage.setVisibility(View.VISIBLE);
          return;
        }

        // Text is compared as Strings because Editable does not compare by content. For example,
        // "abc1" and "abc2" both pass the empty checks, fail here, and focus the first field with
        // the mismatch message.
        if (!passwordText.toString().equals(retypePasswordText.toString())) {
          fragment.password.requestFocus();
          fragment.errorMessage.setText(fragment.getString(R.string.error_does_not_match_password));
          fragment.errorMessage.setVisibility(View.VISIBLE);
          return;
        }

        // The error label is hidden only after all three checks pass, so a stale message stays
        // visible until the input is valid.
        fragment.errorMessage.setVisibility(View.GONE);

        Bundle arguments = fragment.getArguments();

        if(arguments == null || arguments.isEmpty()){
          return;
        }

        // Although held as email, this is the value stored under "key_fid" by newInstance.
        String email = arguments.getString("key_fid", null);

        if( TextUtils.isEmpty(email) ){
          return;
        }

        // Both the fid and the OTP must be present; if either is missing the click ends quietly
        // after the error label has been hidden.
        final String otp = arguments.getString("key_otp", null);

        if( TextUtils.isEmpty(otp) ){
          return;
        }

        FragmentActivity activity = fragment.getActivity();
        // The dialog is shown only when attached; onResetSuccess in the fragment dismisses it.
        if (activity != null) {
          fragment.loadingDialog = new CstDialogLoading();
          fragment.loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
        }
        ResetPasswordStep3Presenter presenter = (ResetPasswordStep3Presenter) fragment.basePresenter;
        // The request is tracked in the presenter's disposables, which the fragment's onStop
        // clears, cancelling a pending reset when the screen stops.
        presenter.disposables.add(
            a.T(presenter.repository.catalog.renewSubscription("https://api.service.example/rest/", email, passwordText.toString(), otp))
            .subscribe(presenter::onResetSuccess, presenter::onStep3Error));
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means a second unbind throws instead of touching released views.
    DorsafenResetPasswordStep3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.retypePassword = null;
    target.errorMessage = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
