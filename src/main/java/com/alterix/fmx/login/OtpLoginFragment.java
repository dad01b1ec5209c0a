/*
 * Lets the user type an email address or phone number and checks it as they type, showing an error
 * label while the text is not empty and matches neither pattern. The binding class sends the
 * sign-in click back into this fragment. It reads loadingDialog and isValidEmailOrPhone, and it
 * sends the check through the presenter's disposables. Subscriptions are split by lifetime: the
 * fragment's own composite holds the text-watch subscription for one view, while onStop clears the
 * presenter's pending requests and closes the loading dialog. showLoginError picks the dialog
 * title and message from the type of the failure.
 */
package com.alterix.fmx.login;

import android.content.Context;
import android.os.Bundle;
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
import com.alterix.fmx.common.view.CstDialogLoading;

import androidx.fragment.app.FragmentManager;

import dagger.android.support.AndroidSupportInjection;
import app.ui.PermissionGuardActivity;
import app.catchup.mvp.ErrorDialog;
import app.settings.AppPreferences;
import app.media.util.DeviceUtils;
import app.media.util.SchedulerTransformer;
import app.login.OtpLoginPresenter;
import app.login.OtpLoginView;
import app.account2.TokenRequest;
import app.push.error.ApiException;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

public class OtpLoginFragment extends app.arch.mvp.base.BaseFragment implements OtpLoginView {
  /**
   * Filled in by ButterKnife.bind in onCreateView and set back to null by the binding's unbind.
   */
  @BindView(R.id.et_mobile_or_email)
  public EditText userEmailPhone;

  @BindView(R.id.tv_error_message)
  public TextView errorMessage;

  /**
   * Non-null while a loading dialog is showing; the sign-in click starts a new check only while
   * this is null, which keeps a second request from being sent.
   */
  public CstDialogLoading loadingDialog;

  /**
   * Starts as EMPTY, whose unbind does nothing, so onDestroyView is harmless even if no view was
   * ever bound.
   */
  public Unbinder unbinder = Unbinder.EMPTY;
  public CompositeDisposable disposables = new CompositeDisposable();

  public OtpLoginPresenter presenter;

  @Override public app.arch.mvp.base.ContentPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach, so the injected members are already set when the base
    // class's attach logic runs.
    AndroidSupportInjection.inject(this);

    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_otp_login, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    // Disposables is nulled after dispose; onViewCreated makes a new one for the next view.
    if (disposables != null) {
      disposables.dispose();
      disposables = null;
    }

    // The text subscription is disposed first, so it can no longer touch errorMessage after unbind
    // has set that field to null.
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onStop() {
    dismissLoading();

    OtpLoginPresenter presenter = (OtpLoginPresenter) basePresenter;
    // clear, not dispose, cancels the pending requests but leaves the composite usable, so later
    // requests added to it still run.
    if (!presenter.disposables.isDisposed()) {
      presenter.disposables.clear();
    }

    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);

    // Needed after onDestroyView, which leaves the field null when the same fragment gets a new
    // view.
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(
        com.jakewharton.rxbinding3.widget.RxTextView.textChanges(userEmailPhone).subscribe(text -> {
          // The error shows only for non-empty text that fails both patterns: "" hides it, "abc"
          // shows it, and a well-formed email address hides it.
          if (!TextUtils.isEmpty(text) && (TextUtils.isEmpty(text) || !isValidEmailOrPhone(text.toString()))) {
            errorMessage.setVisibility(View.VISIBLE);
          } else {
            errorMessage.setVisibility(View.GONE);
          }
        },
        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
        io.reactivex.internal.functions.Functions.EMPTY_ACTION,
        io.reactivex.internal.functions.Functions.emptyConsumer()));
  }

  public void requestOtp() {
    String emailPhone = userEmailPhone.getText() == null ? "" : userEmailPhone.getText().toString();

    OtpLoginPresenter presenter = (OtpLoginPresenter) basePresenter;
    // The email or phone is sent even when empty; a result goes to presenter.onOtpSent, and an
    // error goes to presenter.onError.
    presenter.disposables.add(presenter.repository.scheduleSingle(presenter.repository.repository.requestOtp(AppPreferences.INSTANCE.getLink("apibaseurl"), emailPhone))
            .compose(new SchedulerTransformer<>())
            .subscribe(tokenRequest -> presenter.onOtpSent((TokenRequest) tokenRequest),
                    error -> presenter.onError(error)));
  }

  public void dismissLoading() {
    if (loadingDialog == null) {
      return;
    }

    // On a detached fragment the dialog is neither dismissed nor released, so loadingDialog stays
    // set.
    if (isDetached()) {
      return;
    }

    loadingDialog.dismiss();
    loadingDialog = null;
  }

  public final void showLoginError(Throwable t) {
    // No dialog is shown, and nothing is reported, unless the host activity is a
    // PermissionGuardActivity.
    if (!(getActivity() instanceof PermissionGuardActivity)) {
      return;
    }

    // By default it is a sign-in failure; an IOException swaps in both network strings, and an
    // ApiException with a non-empty message replaces only the message.
    String title = getString(R.string.th_001_sign_failed);
    String message = getString(R.string.tp_001_msg_incorrect_id_pw);
    if (t instanceof IOException) {
      title = getString(R.string.th_002_network_error);
      message = getString(R.string.tp_002_msg_check_network_try_again);
    } else if (t instanceof ApiException && !TextUtils.isEmpty(t.getMessage())) {
      message = t.getMessage();
    }

    // Without a fragment manager the error is dropped, and no dialog is built.
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      String okText = getResources().getString(R.string.tb_010_ok);
      // An ApiException with an empty message keeps the default text, so it does not reach these
      // throws.
      if (TextUtils.isEmpty(title)) {
        throw new IllegalArgumentException("title must be not null");
      }
      if (TextUtils.isEmpty(message)) {
        throw new IllegalArgumentException("message must be not null");
      }
      ErrorDialog dialog = new ErrorDialog();
      dialog.title = title;
      dialog.message = message;
      dialog.positiveText = okText;
      dialog.negativeText = null;
      dialog.positiveListener = null;
      dialog.negativeListener = null;
      ErrorDialog.DialogType type = ErrorDialog.DialogType.LOGIN_ERROR;
      // The dialog shows a single OK button with no listeners and is added under the tag
      // "LOGIN_ERROR".
      dialog.show(fragmentManager, "LOGIN_ERROR");
    }
  }

  public final boolean isValidEmailOrPhone(String emailPhone) {
    // The input is valid if it fully matches either Android's email pattern or its phone pattern.
    return Patterns.EMAIL_ADDRESS.matcher(emailPhone).matches()
        || Patterns.PHONE.matcher(emailPhone).matches();
  }
}
