/*
 * Wires the login form's views into DorsafenLoginFragment and handles its three buttons. The
 * constructor looks up the required views, stores the fields in the fragment and sets debouncing
 * click listeners. Sign-in checks both fields, shows a loading dialog, then runs the login chain
 * on the presenter's disposables. The other two buttons pass a new fragment to z0.y1. unbind
 * reverses all of it once.
 */
package com.alterix.fmx.login;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.common.view.CstDialogLoading;

import f.b.a.a.a;
import f.d.c.a.j0.a.z0;
import app.login.LoginPresenter;
import app.media.util.DeviceUtils;
import app.settings.AppPreferences;

/**
 * Binds the ID and password fields, the sign-in button and the buttons that leave for the password
 * reset and the OTP login.
 */
public class DorsafenLoginFragment_ViewBinding implements Unbinder {
  public DorsafenLoginFragment target;

  public View signInView;

  public View forgotPasswordView;

  public View otpLoginView;

  public DorsafenLoginFragment_ViewBinding(final DorsafenLoginFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the view is missing or of another type.
    target.userId = Utils.findRequiredViewAsType(source, R.id.et_dorsafen_id, "field 'userId'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_dorsafen_password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_dorsafen_sign_in, "method 'onSignInClick'");
    signInView = view;
    // Swallows rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A showing loading dialog means a sign-in is in flight, so repeated taps do nothing.
        if (target.loadingDialog != null) {
          return;
        }
        // Null text is read as an empty string; the values are sent as typed, with no trimming.
        String id = target.userId.getText() == null ? "" : target.userId.getText().toString();
        String password = target.password.getText() == null ? "" : target.password.getText().toString();
        // An empty field only gets the focus back; nothing is sent.
        if (id.isEmpty()) {
          target.userId.requestFocus();
          return;
        }
        if (password.isEmpty()) {
          target.password.requestFocus();
          return;
        }
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // Made only when there is an activity; this is the guard checked at the top, and the
          // fragment's dismissLoading clears it.
          target.loadingDialog = new CstDialogLoading();
          target.loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
        }
        // The chain goes on presenter.disposables, which the fragment's onStop clears; success
        // calls setLoading(true), and a failure in any of the three steps goes to onLoginFailed.
        LoginPresenter presenter = (LoginPresenter) target.basePresenter;
        // The sign-in stores the session; the DRM sign-on then stores the token that makes the user
        // count as logged in, and the push token is registered last, as after the OTP login.
        presenter.disposables.add(a.T(presenter.authRepository.scheduleCompletable(
            presenter.authRepository.repository.login(AppPreferences.INSTANCE.getLink("signin"), id, password, DeviceUtils.getIpAddress2()))
            .andThen(presenter.sessionRepository.repository.startDownload())
            .andThen(FirebaseManager.sendToken(presenter.tokenStore)))
            .subscribe(() -> presenter.setLoading(true), presenter::onLoginFailed));
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forgot_password, "method 'onForgotPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // Passes the fragment manager, a new reset step 1 fragment, the login container id and
          // false to z0.y1.
          z0.y1(activity.getSupportFragmentManager(), new DorsafenResetPasswordStep1Fragment(), R.id.login_fragment_container, false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_otp_login, "method 'onOtpLoginClick'");
    otpLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // Same call as the reset button, with an OtpLoginFragment.
          z0.y1(activity.getSupportFragmentManager(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    DorsafenLoginFragment target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userId = null;
    target.password = null;

    // Removing the listeners drops their references to the fragment.
    signInView.setOnClickListener(null);
    signInView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    otpLoginView.setOnClickListener(null);
    otpLoginView = null;
  }
}
