/*
 * Wires the OTP entry screen's views and three click actions into an OtpInputFragment, built from
 * the fragment's inflated root view. The back button hands a new OtpLoginFragment to z0.y1. The
 * resend button asks the presenter's repository for a new OTP for the shown email or phone. The
 * validate button submits the typed code together with the fragment's stored otpRequest. Each
 * request is added to the presenter's disposables so that clearing that composite cancels it.
 * unbind clears the fragment's view fields and the three listeners, and it may run only once.
 */
package com.alterix.fmx.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import f.d.c.a.j0.a.z0;

import app.account2.TokenRequest;
import app.settings.AppPreferences;
import app.media.util.SchedulerTransformer;
import app.login.OtpInputPresenter;

public class OtpInputFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that the bindings are already cleared.
   */
  public OtpInputFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners, because each anonymous
   * listener captures target.
   */
  public View backView;

  public View resendView;

  public View validateView;

  public OtpInputFragment_ViewBinding(final OtpInputFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no such id, and the description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.bt_otp_back, "field 'back' and method 'onClickBack'");
    target.back = Utils.castView(view, R.id.bt_otp_back, "field 'back'", TextView.class);
    backView = view;
    // The debouncing listener ignores clicks repeated in quick succession, so a double tap starts
    // only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          z0.y1(activity.getSupportFragmentManager(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
    target.emailPhone = Utils.findRequiredViewAsType(source, R.id.tv_email_or_phone_number, "field 'emailPhone'", TextView.class);
    target.otpRef = Utils.findRequiredViewAsType(source, R.id.tv_otp_ref, "field 'otpRef'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_otp, "field 'resend' and method 'onClickResend'");
    target.resend = Utils.castView(view, R.id.tv_resend_otp, "field 'resend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The old error and the old typed code are cleared before the new request, so neither is
        // left over when the new OTP arrives.
        target.otpError.setText(null);
        target.otpError.setVisibility(View.GONE);
        target.otpInput.setText(null);
        target.showLoading();
        CharSequence text = target.emailPhone.getText();
        // A null text becomes an empty string, so the request is still sent, with "".
        CharSequence emailPhone = text == null ? "" : text;
        OtpInputPresenter presenter = (OtpInputPresenter) target.basePresenter;
        String value = emailPhone.toString();
        // On success the presenter gets the result cast to TokenRequest through onOtpReceived; on
        // failure it gets onResendFailed.
        presenter.disposables.add(presenter.repository.scheduleSingle(
            presenter.repository.repository.requestOtp(AppPreferences.INSTANCE.getLink("apibaseurl"), value))
            .compose(new SchedulerTransformer<>())
            .subscribe(tokenRequest -> presenter.onOtpReceived((TokenRequest) tokenRequest),
                error -> presenter.onResendFailed(error)));
      }
    });
    target.otpHelp = Utils.findRequiredViewAsType(source, R.id.tv_otp_help, "field 'otpHelp'", TextView.class);
    target.otpError = Utils.findRequiredViewAsType(source, R.id.tv_otp_error, "field 'otpError'", TextView.class);
    target.otpInput = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'otpInput'", EditText.class);
    // The validate button only has a listener and no field, so only validateView is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_otp_validate, "method 'onClickValidate'");
    validateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.otpError.setText(null);
        target.otpError.setVisibility(View.GONE);
        target.showLoading();
        CharSequence text = target.otpInput.getText();
        CharSequence otp = text == null ? "" : text;
        OtpInputPresenter presenter = (OtpInputPresenter) target.basePresenter;
        // otpRequest must be set before this click; if it is null, the next line throws a
        // NullPointerException.
        TokenRequest tokenRequest = target.otpRequest;
        String token = tokenRequest.clientId;
        String reference = tokenRequest.accessToken;
        String code = otp.toString();
        // The login call is a completable: completion calls presenter.onBackPressed, and an error
        // goes to onSubmitFailed.
        presenter.disposables.add(f.b.a.a.a.T(presenter.repository.scheduleCompletable(
            presenter.repository.repository.loginWithOtp(AppPreferences.INSTANCE.getLink("apibaseurl"), token, reference, code)))
            .subscribe(() -> presenter.onBackPressed(), error -> presenter.onSubmitFailed(error)));
      }
    });
  }

  @Override
  public void unbind() {
    OtpInputFragment target = this.target;
    // A second call to unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailPhone = null;
    target.otpRef = null;
    target.resend = null;
    target.otpHelp = null;
    target.otpError = null;
    target.otpInput = null;

    backView.setOnClickListener(null);
    backView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    validateView.setOnClickListener(null);
    validateView = null;
  }
}
