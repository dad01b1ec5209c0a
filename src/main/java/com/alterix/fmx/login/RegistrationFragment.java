/*
 * Registration form screen that masks both password fields and sets the email hint from an HTML
 * string resource. Its view fields are bound by ButterKnife between onCreateView and
 * onDestroyView, and the presenter is injected in onAttach. onStop disposes the presenter's single
 * pending subscription. goToRegistrationComplete closes the loading dialog and passes the typed
 * email, in a new RegistrationCompleteFragment, to z0.y1.
 */
package com.alterix.fmx.login;

import dagger.android.support.AndroidSupportInjection;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import androidx.fragment.app.FragmentActivity;

import f.d.c.a.j0.a.z0;
import app.media.util.DeviceUtils;
import app.login.RegistrationPresenter;
import app.login.RegistrationView;

public class RegistrationFragment extends app.arch.mvp.base.BaseFragment implements RegistrationView {
  @BindView(R.id.tv_error_message)
  public TextView errorMessage;

  @BindView(R.id.email)
  public TextView email;

  @BindView(R.id.mobile_number)
  public TextView mobileNumber;

  @BindView(R.id.fullname)
  public TextView fullname;

  @BindView(R.id.password)
  public TextView password;

  @BindView(R.id.password_retype)
  public TextView passwordRe;

  public Unbinder unbinder = Unbinder.EMPTY;

  /**
   * Holds the loading dialog while it is shown; dismissLoading releases it only when it is
   * visible.
   */
  public CstDialogLoading loadingDialog;

  public RegistrationPresenter presenter;

  @Override public app.arch.mvp.base.ContentPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach, so the presenter field is set before the base class
    // attaches.
    AndroidSupportInjection.inject(this);

    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onStop() {
    // The presenter keeps only one subscription; it is disposed and set to null so that the next
    // onStop skips it.
    RegistrationPresenter presenter = (RegistrationPresenter) basePresenter;
    if (presenter.disposable != null) {
      presenter.disposable.dispose();
      presenter.disposable = null;
    }

    super.onStop();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);

    // Both password fields get the same masking transformation, so typed characters are shown as
    // dots.
    password.setTransformationMethod(PasswordTransformationMethod.getInstance());

    passwordRe.setTransformationMethod(PasswordTransformationMethod.getInstance());

    // The hint is an HTML string resource, parsed with the mode flag from API 24 (N) on and with
    // the deprecated form before that.
    String html = getString(R.string.hint_email);
    Spanned message;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      message = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    } else {
      message = Html.fromHtml(html);
    }
    email.setHint(message);

  }

  public void dismissLoading() {
    if (loadingDialog == null) {
      return;
    }

    // A dialog that exists but is not visible is neither dismissed nor released, so loadingDialog
    // stays set.
    if (loadingDialog.isVisible()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  public void goToRegistrationComplete() {
    dismissLoading();

    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // A null email text becomes an empty string, so the completion screen gets "" rather than
    // null.
    String emailStr = email.getText() == null ? "" : email.getText().toString();
    // The completion fragment carries the email in its arguments and is passed to z0.y1 with the
    // login container id and false.
    z0.y1(activity.getSupportFragmentManager(),
        RegistrationCompleteFragment.newInstance(emailStr),
        R.id.login_fragment_container, false);
  }
}
