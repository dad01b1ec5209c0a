package com.alterix.fmx.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.WelcomeAdsActivity;
import com.alterix.fmx.common.manager.FirebaseManager;
import com.alterix.fmx.common.view.CstDialogLoading;

import d.k.d.e_2;
import d.k.d.r;

import f.b.a.a.a;
import f.d.c.a.j0.a.z0;
import app.ui.PermissionGuardActivity;
import app.catchup.mvp.ErrorDialog;
import app.settings.AppPreferences;
import app.media.util.SchedulerTransformer;
import app.media.util.DeviceUtils;
import app.login.OtpErrorHandler;
import app.login.OtpInputPresenter;
import app.login.OtpInputView;
import app.usecase.ProfileUseCase;
import app.account2.TokenRequest;
import app.account2.CredentialsRequest;
import app.push.error.ApiException;
import app.log.Logger;

import io.reactivex.functions.f_2;
import io.reactivex.internal.operators.observable.p;
import io.reactivex.m_2;
import io.reactivex.s;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Screen for entering a one-time code: shows the reference, counts down before a resend is allowed
 * and sends the login request.
 */
public class OtpInputFragment extends f.e.a.c.c_2 implements OtpInputView {

  public static final String TAG = OtpInputFragment.class.getSimpleName();

  public TokenRequest otpRequest;

  public Unbinder unbinder = Unbinder.a_4;

  @BindView(R.id.email_phone)
  public TextView emailPhone;

  @BindView(R.id.otp_input)
  public EditText otpInput;

  @BindView(R.id.otp_help)
  public TextView otpHelp;

  @BindView(R.id.bt_back)
  public TextView back;

  @BindView(R.id.tv_resend)
  public TextView resend;

  @BindView(R.id.tv_otpError)
  public TextView otpError;

  @BindView(R.id.tv_otpRef)
  public TextView otpRef;

  public io.reactivex.disposables.b timerDisposable;

  public OtpInputPresenter presenter;

  public CstDialogLoading loadingDialog;

  public OtpInputFragment() {
  }

  /**
   * These argument keys differ from the reset-password fragments ("fid", "otp", "otp_key").
   */
  public static OtpInputFragment newInstance(String email, String fid, String otp, String otpRef) {
    Bundle args = new Bundle();
    args.putString("user_email_phone", email);
    args.putString("fid", fid);
    args.putString("otp", otp);
    args.putString("otp_key", otpRef);
    OtpInputFragment fragment = new OtpInputFragment();
    fragment.T0(args);
    return fragment;
  }

  @Override
  public void I0() {
    // Closes any loading dialog before cancelling the presenter's requests.
    dismissLoading();
    OtpInputPresenter basePresenter = (OtpInputPresenter) X;
    if(!basePresenter.disposables.b_3){
      basePresenter.disposables.d();
    }
    super.I0();
  }

  @Override
  public void J0(View view, Bundle savedInstanceState) {
    super.J0(view, savedInstanceState);
    DeviceUtils.setHideKeyboardOnClick(J(), view);
    final Bundle arguments = this.f_4;
    String htmlText = null;
    if (arguments != null) {
      String fid = arguments.getString("fid");
      String otp = arguments.getString("otp");
      String otpKey = arguments.getString("otp_key");

      // Missing arguments become empty strings so that TokenRequest never gets null fields.
      if (fid == null) {
        fid = "";
      }
      if (otp == null) {
        otp = "";
      }

      if (otpKey == null) {
        otpKey = "";
      }

      otpRequest = new TokenRequest(false, otp, otpKey, fid, null);
      emailPhone.setText(arguments.getString("user_email_phone"));
      otpRef.setText(otpRequest.accessToken);

      startResendTimer();
      String telNumber = AppPreferences.INSTANCE.getLink("telnumber");
      htmlText = String
          .format(Y(R.string.otp_help), telNumber);
    }
    // When the fragment has no arguments, htmlText stays null and is passed to Html.fromHtml as
    // null.
    otpHelp.setText(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlText));
  }

  public final void dismissLoading() {
    // i0() guards the dismissal, so only a dialog that is still added gets dismissed.
    if (loadingDialog != null && loadingDialog.i0()) {
      loadingDialog.e1();
    }
  }

  public void resendOtp() {
    OtpInputPresenter basePresenter = (OtpInputPresenter) X;
    basePresenter.disposables.b(a.T(
        basePresenter.otpRepository
        .requestOtp()
        .d(FirebaseManager.sendToken(basePresenter.analytics)))
        .i(basePresenter::showNextScreen, basePresenter::onVerifyFailed));
  }

  public void verifyOtp(CredentialsRequest profile) {
    showLoading();
    // The loading dialog is shown before this check, so it stays up when M() is null and no
    // request is sent.
    if (M() == null) {
      return;
    }
    CharSequence text = otpInput.getText();
    if (text == null) {
      text = "";
    }
    ((OtpInputPresenter) X).requestLogin(profile.username, otpRequest.accessToken, text.toString());
  }

  public void submitOtp() {
    CharSequence text = emailPhone.getText();
    if (text == null) {
      text = "";
    }
    // When the text is not an email address, the ids are fetched first instead of logging in right
    // away; the login path below runs only for an email address.
    if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
      text = emailPhone.getText();
      if (text == null) {
        text = "";
      }
      OtpInputPresenter basePresenter = (OtpInputPresenter) X;
      ProfileUseCase useCase = basePresenter.profileUseCase;
      String link = AppPreferences.INSTANCE.getLink("apibaseurl");
      basePresenter.disposables.b(useCase.execute(useCase.api.getFirstIds(link, text.toString()))
          .d(new SchedulerTransformer())
          .q(ids -> basePresenter.onFirstIdsLoaded((List) ids), basePresenter::onFirstIdsFailed));
      return;
    }

    if (M() == null) {
      return;
    }
    text = otpInput.getText();
    if (text == null) {
      text = "";
    }
    ((OtpInputPresenter) X).requestLogin(otpRequest.clientId, otpRequest.accessToken, text.toString());
  }

  public final void showError(Throwable error) {
    if (J() instanceof PermissionGuardActivity) {
      String title = Y(R.string.th_001_sign_failed);
      String message = Y(R.string.tp_001_msg_incorrect_id_pw);

      if (error instanceof IOException) {
        title = Y(R.string.th_002_network_error);
        message = Y(R.string.tp_002_msg_check_network_try_again);
      } else if (error instanceof ApiException) {
        message = error.getMessage();
      }

      r fragmentManager = s;
      if (fragmentManager == null) {
        return;
      }

      String buttonLabelOk = U().getString(R.string.tb_010_ok);

      if (TextUtils.isEmpty(title)) {
        throw new IllegalArgumentException("title must be not null");
      }
      if (TextUtils.isEmpty(message)) {
        throw new IllegalArgumentException("message must be not null");
      }
      ErrorDialog dialog = new ErrorDialog();
      dialog.title = title;
      dialog.message = message;
      dialog.okLabel = buttonLabelOk;
      dialog.cancelLabel = null;
      dialog.neutralLabel = null;
      dialog.okListener = null;
      dialog.cancelListener = null;
      dialog.dismissListener = null;
      ErrorDialog.Type type = ErrorDialog.Type.LOGIN_ERROR;
      dialog.l1(fragmentManager, "LOGIN_ERROR");
    }
  }

  public final void showLoading() {
    e_2 activity = J();
    if (activity == null) {
      return;
    }
    loadingDialog = new CstDialogLoading();
    loadingDialog.l1(activity.r(), CstDialogLoading.class.getName());
  }

  public void navigateToWelcome() {
    if (J() == null) {
      return;
    }

    Activity activity = J();
    Intent i = new Intent(activity, WelcomeAdsActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    b1(i);
    activity.finish();
  }

  @Override
  public void m0(Context context) {
    z0.c1(this);
    super.m0(context);
  }

  @SuppressWarnings("unchecked")
  public final void startResendTimer() {
    // The link starts unclickable and grey and is enabled again when the countdown ends.
    resend.setPaintFlags(resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    resend.setClickable(false);
    resend.setTextColor(U().getColor(R.color.otp_resend_disabled));

    // Cancels any running countdown so that two timers never update the same view.
    if (timerDisposable != null) {
      timerDisposable.dispose();
      timerDisposable = null;
    }

    // The default is 30 seconds if the setting is missing or not a number; the error is only
    // logged.
    int time = 30;
    try {

      time = Integer
          .parseInt(AppPreferences.INSTANCE.getLink("otpresendtime"));

    } catch (Exception e) {
      Logger.error(TAG, e, "");
    }

    // Emits 0..time on the main thread, one value per second
    long count = time + 1;
    TimeUnit unit = TimeUnit.SECONDS;
    s scheduler = io.reactivex.android.schedulers.a.a();
    // A negative preference such as -5 gives count -4 and throws here.
    if (count < 0L) {
      throw new IllegalArgumentException(a.q("count >= 0 required but it was ", count));
    }
    m_2 timer;
    // Zero values, from a time of -1, complete at once and leave the link disabled.
    if (count == 0L) {
      m_2 empty = m_2.h();
      io.reactivex.internal.functions.b.b(unit, "unit is null");
      io.reactivex.internal.functions.b.b(scheduler, "scheduler is null");
      timer = z0.I1(new io.reactivex.internal.operators.observable.d_2<>(empty, 0L, unit, scheduler, false));
    } else {
      io.reactivex.internal.functions.b.b(unit, "unit is null");
      io.reactivex.internal.functions.b.b(scheduler, "scheduler is null");
      timer = z0.I1(new p(0L, count - 1L + 0L, Math.max(0L, 0L), Math.max(0L, 1L), unit, scheduler));
    }

    final int finalTime = time;
    timerDisposable = timer
        .l((f_2<Long>) aLong -> {
          // Uses >= so a value at or past the limit always ends in the enabled state.
          if (aLong >= finalTime) {
            resend.setClickable(true);
            resend.setText(Y(R.string.resend_otp));
            resend.setTextColor(U().getColor(R.color.fmx_white));
            return;
          }

          String textResend = Y(R.string.resend_otp) + "(" + (finalTime - aLong) + ")";
          resend.setText(textResend);

        }, OtpErrorHandler.INSTANCE, io.reactivex.internal.functions.a.c, io.reactivex.internal.functions.a.d);

  }

  @Override
  public f.e.a.c.d_2 r() {
    return presenter;
  }

  @Override
  public View s0(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_otp_input, container, false);
    unbinder = ButterKnife.a(this, v);
    return v;
  }

  @Override
  public void u0() {
    // Unbinds the views before disposing the timer; a tick in between would touch views already
    // cleared to null.
    unbinder.a();
    if (timerDisposable != null) {
      timerDisposable.dispose();
      timerDisposable = null;
    }
    super.u0();
  }
}
