/*
 * Wires the reset step 1 views into the fragment and handles Cancel and Next. Cancel passes a new
 * login fragment to z0.y1. Next checks the e-mail, hides any old error, shows a loading dialog and
 * calls onSendOtp. unbind clears the fields and listeners once.
 */
package com.alterix.fmx.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import f.d.c.a.j0.a.z0;
import app.login.ResetPasswordStep1Presenter;

public class DorsafenResetPasswordStep1Fragment_ViewBinding implements Unbinder {
  public DorsafenResetPasswordStep1Fragment target;

  public View cancelButton;

  public View nextButton;

  public DorsafenResetPasswordStep1Fragment_ViewBinding(final DorsafenResetPasswordStep1Fragment target,
      View source) {
    this.target = target;

    View view;
    // Missing views or views of the wrong type throw here.
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelButtonClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // Passes the fragment manager, a new login fragment, the login container id and false to
          // z0.y1.
          z0.y1(activity.getSupportFragmentManager(), new DorsafenLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onNextButtonClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        DorsafenResetPasswordStep1Fragment fragment = target;
        // Read once and used for both the check and the request.
        CharSequence emailText = fragment.email.getText();
        // True for null or zero length; text made only of spaces passes.
        if (TextUtils.isEmpty(emailText)) {
          fragment.email.requestFocus();
          fragment.errorMessage.setText(fragment.getString(R.string.error_empty_email));
          fragment.errorMessage.setVisibility(View.VISIBLE);
          return;
        }
        // Hides an error left from an earlier attempt.
        fragment.errorMessage.setVisibility(View.GONE);

        FragmentActivity activity = fragment.getActivity();
        // Made only when there is an activity; the fragment's showError dismisses it.
        if (activity != null) {
          fragment.loadingDialog = new CstDialogLoading();
          fragment.loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
        }
        // The presenter sends the code request and opens step 2 with the same e-mail.
        ((ResetPasswordStep1Presenter) fragment.basePresenter).onSendOtp(emailText.toString());
      }
    });
  }

  @Override
  public void unbind() {
    DorsafenResetPasswordStep1Fragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.errorMessage = null;

    // Removing the listeners drops their references to the fragment.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
