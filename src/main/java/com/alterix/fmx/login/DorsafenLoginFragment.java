/*
 * Login form for an ID and password. Dagger injects the presenter on attach, ButterKnife binds the
 * fields in onCreateView, and the binding class handles the buttons. The sign-in click stores a
 * dialog in loadingDialog; onStop dismisses it and clears the presenter's pending requests.
 * goToWelcomeAds starts the welcome ads screen and closes this activity.
 */
package com.alterix.fmx.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.WelcomeAdsActivity;
import com.alterix.fmx.common.view.CstDialogLoading;

import dagger.android.support.AndroidSupportInjection;
import app.media.util.DeviceUtils;
import app.login.LoginPresenter;
import app.login.LoginView;

/**
 * Login screen that signs in with the service ID and password; the presenter reports the result
 * and this fragment moves on to the welcome ads.
 */
public class DorsafenLoginFragment extends app.arch.mvp.base.BaseFragment implements LoginView {
  @BindView(R.id.et_dorsafen_id)
  public EditText userId;

  @BindView(R.id.et_dorsafen_password)
  public EditText password;

  /**
   * EMPTY lets onDestroyView call unbind even when onCreateView never bound the views.
   */
  public Unbinder unbinder = Unbinder.EMPTY;

  public CstDialogLoading loadingDialog;

  /**
   * Set by injection and returned by getPresenter.
   */
  public LoginPresenter presenter;

  @Override public app.arch.mvp.base.ContentPresenter getPresenter() {
    return presenter;
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach so the presenter exists when the base class asks for it.
    AndroidSupportInjection.inject(this);

    super.onAttach(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dorsafen_login, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);

    // Masks the typed password.
    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  @Override
  public void onStop() {
    // Dismissed first, so no dialog outlives the stopped screen.
    dismissLoading();

    LoginPresenter presenter = (LoginPresenter) basePresenter;
    // Clears the presenter's pending requests so no result reaches a stopped view; the container
    // stays usable for the next start.
    if (!presenter.disposables.isDisposed()) {
      presenter.disposables.clear();
    }

    super.onStop();
  }

  @Override
  public void onDestroyView() {
    // After this, userId and password are null.
    unbinder.unbind();
    super.onDestroyView();
  }

  public void dismissLoading() {
    // Nulling it afterward lets the sign-in click accept taps again, since that click returns
    // while loadingDialog is set.
    if (loadingDialog != null && !isDetached()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * CLEAR_TOP drops the screens above in the task, and finish() keeps the login screen out of the
   * back stack.
   */
  public void goToWelcomeAds() {
    // With no activity nothing is started.
    if (getActivity() == null) {
      return;
    }

    Activity activity = getActivity();
    Intent i = new Intent(activity, WelcomeAdsActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    activity.finish();
  }
}
