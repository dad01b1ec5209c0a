/*
 * Screen for entering a one-time code sent to an email address or phone number. The arguments from
 * newInstance are turned into a TokenRequest whose values fill the reference label and the login
 * call. A per-second countdown keeps the resend link disabled until it runs out. Submitting either
 * logs in with the code or, when the shown contact is not an email address, looks up accounts by
 * mobile number. The presenter calls back into showError, showLoading, dismissLoading and
 * navigateToWelcome. Presenter requests are cleared on stop, and the timer is disposed with the
 * view.
 */
package com.alterix.fmx.login;

import dagger.android.support.AndroidSupportInjection;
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import f.b.a.a.a;
import io.reactivex.plugins.RxJavaPlugins;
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

import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableIntervalRange;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OtpInputFragment extends app.arch.mvp.base.BaseFragment implements OtpInputView {

  public static final String TAG = OtpInputFragment.class.getSimpleName();

  public TokenRequest otpRequest;

  public Unbinder unbinder = Unbinder.EMPTY;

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

  public io.reactivex.disposables.Disposable timerDisposable;

  public OtpInputPresenter presenter;

  public CstDialogLoading loadingDialog;

  public OtpInputFragment() {
  }

  /**
   * These keys ("fid", "otp", "otp_key") differ from the "key_"-prefixed keys used by the reset
   * fragments; onViewCreated reads exactly these.
   */
  public static OtpInputFragment newInstance(String email, String fid, String otp, String otpRef) {
    Bundle args = new Bundle();
    args.putString("user_email_phone", email);
    args.putString("fid", fid);
    args.putString("otp", otp);
    args.putString("otp_key", otpRef);
    OtpInputFragment fragment = new OtpInputFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onStop() {
    dismissLoading();
    OtpInputPresenter basePresenter = (OtpInputPresenter) this.basePresenter;
    if(!basePresenter.disposables.isDisposed()){
      basePresenter.disposables.clear();
    }
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);
    // Missing values become empty strings before the TokenRequest is built. The contact label, the
    // countdown and the help text are set up only when arguments exist.
    final Bundle arguments = getArguments();
    String htmlText = null;
    if (arguments != null) {
      String fid = arguments.getString("fid");
      String otp = arguments.getString("otp");
      String otpKey = arguments.getString("otp_key");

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
      // The "telnumber" link is put into the otp_help string, and the result is parsed as HTML.
      String telNumber = AppPreferences.INSTANCE.getLink("telnumber");
      htmlText = String
          .format(getString(R.string.otp_help), telNumber);
    }
    // Html.fromHtml with flags exists from API 24, which is the first level above M; older devices
    // use the one-argument form.
    otpHelp.setText(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlText));
  }

  /**
   * Only a visible dialog is dismissed, and the reference is kept, so calling this twice is
   * harmless.
   */
  public final void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isVisible()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * startDownload must complete before the FirebaseManager token step runs. Success goes to
   * showNextScreen and failure to onVerifyFailed, tracked in the presenter's disposables.
   */
  public void resendOtp() {
    OtpInputPresenter basePresenter = (OtpInputPresenter) this.basePresenter;
    basePresenter.disposables.add(a.T(
        basePresenter.otpRepository
        .repository.startDownload()
        .andThen(FirebaseManager.sendToken(basePresenter.analytics)))
        .subscribe(basePresenter::showNextScreen, basePresenter::onVerifyFailed));
  }

  /**
   * The login request combines the profile's username, otpRequest.accessToken and the typed code;
   * a null field text is sent as "".
   */
  public void verifyOtp(CredentialsRequest profile) {
    showLoading();
    if (getContext() == null) {
      return;
    }
    CharSequence text = otpInput.getText();
    if (text == null) {
      text = "";
    }
    ((OtpInputPresenter) basePresenter).requestLogin(profile.username, otpRequest.accessToken, text.toString());
  }

  public void submitOtp() {
    CharSequence text = emailPhone.getText();
    if (text == null) {
      text = "";
    }
    if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
      text = emailPhone.getText();
      if (text == null) {
        text = "";
      }
      OtpInputPresenter basePresenter = (OtpInputPresenter) this.basePresenter;
      ProfileUseCase useCase = basePresenter.repository;
      String link = AppPreferences.INSTANCE.getLink("apibaseurl");
      basePresenter.disposables.add(useCase.scheduleSingle(useCase.repository.getAccountsByMobile(link, text.toString()))
          .compose(new SchedulerTransformer<>())
          .subscribe(ids -> basePresenter.onFirstIdListReceived((List) ids), basePresenter::onFirstIdFailed));
      return;
    }

    if (getContext() == null) {
      return;
    }
    text = otpInput.getText();
    if (text == null) {
      text = "";
    }
    ((OtpInputPresenter) basePresenter).requestLogin(otpRequest.clientId, otpRequest.accessToken, text.toString());
  }

  /**
   * A dialog appears only when hosted by a PermissionGuardActivity. The defaults describe a failed
   * sign-in. An IOException switches both title and message to network text, while an ApiException
   * with a message keeps the sign-in title and shows its own message.
   */
  public final void showError(Throwable error) {
    if (getActivity() instanceof PermissionGuardActivity) {
      String title = getString(R.string.th_001_sign_failed);
      String message = getString(R.string.tp_001_msg_incorrect_id_pw);

      if (error instanceof IOException) {
        title = getString(R.string.th_002_network_error);
        message = getString(R.string.tp_002_msg_check_network_try_again);
      } else if (error instanceof ApiException && !TextUtils.isEmpty(error.getMessage())) {
        message = error.getMessage();
      }

      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager == null) {
        return;
      }

      String buttonLabelOk = getResources().getString(R.string.tb_010_ok);

      // Empty title or message strings throw instead of showing a blank dialog.
      if (TextUtils.isEmpty(title)) {
        throw new IllegalArgumentException("title must be not null");
      }
      if (TextUtils.isEmpty(message)) {
        throw new IllegalArgumentException("message must be not null");
      }
      ErrorDialog dialog = new ErrorDialog();
      dialog.title = title;
      dialog.message = message;
      dialog.positiveText = buttonLabelOk;
      dialog.negativeText = null;
      dialog.positiveListener = null;
      dialog.cancelListener = null;
      dialog.dismissListener = null;
      ErrorDialog.DialogType type = ErrorDialog.DialogType.LOGIN_ERROR;
      dialog.show(fragmentManager, "LOGIN_ERROR");
    }
  }

  public final void showLoading() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Each call creates a new dialog and overwrites the field, so dismissLoading only reaches the
    // latest one.
    loadingDialog = new CstDialogLoading();
    loadingDialog.show(activity.getSupportFragmentManager(), CstDialogLoading.class.getName());
  }

  public void navigateToWelcome() {
    if (getActivity() == null) {
      return;
    }

    Activity activity = getActivity();
    Intent i = new Intent(activity, WelcomeAdsActivity.class);
    // CLEAR_TOP removes activities above an existing WelcomeAdsActivity, and finishing this
    // activity drops the login screen from the back stack.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    activity.finish();
  }

  @Override
  public void onAttach(Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @SuppressWarnings("unchecked")
  public final void startResendTimer() {
    // The link is underlined, made unclickable and greyed until the countdown ends.
    resend.setPaintFlags(resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    resend.setClickable(false);
    resend.setTextColor(getResources().getColor(R.color.otp_resend_disabled));

    // Any earlier countdown is disposed first, so a restart never leaves two timers updating the
    // same label.
    if (timerDisposable != null) {
      timerDisposable.dispose();
      timerDisposable = null;
    }

    int time = 30;
    try {

      // "otpresendtime" sets the countdown length in seconds; a missing or non-numeric value is
      // logged and 30 is kept.
      time = Integer
          .parseInt(AppPreferences.INSTANCE.getLink("otpresendtime"));

    } catch (Exception e) {
      Logger.error(TAG, e, "");
    }

    // Emits 0..time on the main thread, one value per second
    long count = time + 1;
    // With time 30, count is 31, so values 0 to 30 arrive one second apart, starting at once.
    TimeUnit unit = TimeUnit.SECONDS;
    Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    // A time of -2 or less gives a negative count and throws here. A time of -1 gives count 0,
    // which builds an empty observable that completes without emitting, so the link stays
    // disabled.
    if (count < 0L) {
      throw new IllegalArgumentException(a.q("count >= 0 required but it was ", count));
    }
    Observable timer;
    if (count == 0L) {
      Observable empty = Observable.empty();
      io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
      io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      timer = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableDelay<>(empty, 0L, unit, scheduler, false));
    } else {
      io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
      io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      timer = RxJavaPlugins.onAssembly(new ObservableIntervalRange(0L, count - 1L + 0L, Math.max(0L, 0L), Math.max(0L, 1L), unit, scheduler));
    }

    final int finalTime = time;
    timerDisposable = timer
        .subscribe((Consumer<Long>) aLong -> {
          // The last value equals finalTime and re-enables the link. With time 30, the labels run
          // from "(30)" down to "(1)"; with time 0 the first value enables it at once.
          if (aLong >= finalTime) {
            resend.setClickable(true);
            resend.setText(getString(R.string.resend_otp));
            resend.setTextColor(getResources().getColor(R.color.fmx_white));
            return;
          }

          String textResend = getString(R.string.resend_otp) + "(" + (finalTime - aLong) + ")";
          resend.setText(textResend);

        }, OtpErrorHandler.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

  }

  @Override
  public app.arch.mvp.base.ContentPresenter getPresenter() {
    return presenter;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_otp_input, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDestroyView() {
    // The timer is disposed along with the views, so its main-thread callbacks stop before the
    // fragment's views are gone.
    unbinder.unbind();
    if (timerDisposable != null) {
      timerDisposable.dispose();
      timerDisposable = null;
    }
    super.onDestroyView();
  }
}
