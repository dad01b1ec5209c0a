/*
 * Binds an OtpLoginFragment's input field and error label, and connects the sign-in and dorsafen
 * buttons. Sign-in reads the fragment's text, checks it with the fragment's own validator, and
 * depending on the result either moves focus back to the field or shows a loading dialog and asks
 * the presenter's repository to check the user. The dorsafen button hands a new
 * DorsafenLoginFragment to z0.y1. unbind clears the two fields and both listeners, and it may run
 * only once.
 */
package com.alterix.fmx.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import f.d.c.a.j0.a.z0;
import app.settings.AppPreferences;
import app.login.OtpLoginPresenter;

public class OtpLoginFragment_ViewBinding implements Unbinder {
  public OtpLoginFragment target;

  public View loginView;

  public View dorsafenLoginView;

  public OtpLoginFragment_ViewBinding(final OtpLoginFragment target, View source) {
    this.target = target;

    View view;
    target.userEmailPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile_or_email, "field 'userEmailPhone'", EditText.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onSignInButtonClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A non-null loadingDialog means a check is already under way, so the click does nothing.
        if (target.loadingDialog == null) {
          String emailPhone;
          if (target.userEmailPhone.getText() == null) {
            emailPhone = "";
          } else {
            emailPhone = target.userEmailPhone.getText().toString();
          }
          // There are three outcomes: non-empty but invalid text moves focus to the field; valid
          // text starts the check; empty text does nothing at all.
          if (!emailPhone.isEmpty() && !target.isValidEmailOrPhone(emailPhone)) {
            target.userEmailPhone.requestFocus();
          } else if (!emailPhone.isEmpty()) {
            FragmentActivity activity = target.getActivity();
            // Without an activity the dialog is skipped, but the check below is still sent.
            if (activity != null) {
              target.loadingDialog = new CstDialogLoading();
              target.loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
            }
            OtpLoginPresenter presenter = (OtpLoginPresenter) target.basePresenter;
            // Completion calls presenter.hideProgress, and an error calls presenter.onLoginError
            // with the throwable.
            presenter.disposables.add(f.b.a.a.a.T(presenter.repository.scheduleCompletable(
                presenter.repository.repository.checkUser(AppPreferences.INSTANCE.getLink("apibaseurl"), emailPhone)))
                .subscribe(() -> presenter.hideProgress(), error -> presenter.onLoginError(error)));
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dorsafen_login, "method 'onDorsafenLoginClick'");
    dorsafenLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // The current activity's fragment manager, a new DorsafenLoginFragment and the login
          // container id are passed to z0.y1.
          z0.y1(activity.getSupportFragmentManager(), new DorsafenLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    OtpLoginFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEmailPhone = null;
    target.errorMessage = null;

    loginView.setOnClickListener(null);
    loginView = null;
    dorsafenLoginView.setOnClickListener(null);
    dorsafenLoginView = null;
  }
}
