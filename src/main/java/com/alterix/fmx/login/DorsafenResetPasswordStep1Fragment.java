/*
 * First reset step: the e-mail field and an inline error text. Dagger injects the presenter on
 * attach, and ButterKnife binds the views. The binding's Next click shows loadingDialog and hands
 * the e-mail to the presenter. showError ends that wait, and onStop clears pending requests.
 */
package com.alterix.fmx.login;

import android.content.Context;
import android.os.Bundle;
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

import dagger.android.support.AndroidSupportInjection;
import app.media.util.DeviceUtils;
import app.login.ResetPasswordStep1Presenter;
import app.login.ResetPasswordStep1View;

/**
 * First step of the reset: takes the e-mail that the code is sent to; the presenter opens step 2
 * once the code is sent.
 */
public class DorsafenResetPasswordStep1Fragment extends app.arch.mvp.base.BaseFragment implements ResetPasswordStep1View {

  @BindView(R.id.et_email)
  public EditText email;

  @BindView(R.id.tv_error_message)
  public TextView errorMessage;

  /**
   * EMPTY lets onDestroyView call unbind even when the views were never bound.
   */
  public Unbinder unbinder = Unbinder.EMPTY;

  /**
   * Set by injection and returned by getPresenter.
   */
  public ResetPasswordStep1Presenter presenter;
  public CstDialogLoading loadingDialog;

  @Override
  public void onStop() {
    ResetPasswordStep1Presenter basePresenter = (ResetPasswordStep1Presenter) this.basePresenter;
    // Disposes pending presenter requests when the fragment stops, unless they are already
    // disposed, so no result reaches a stopped view.
    if (!basePresenter.disposables.isDisposed()) {
      basePresenter.disposables.clear();
    }
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);
  }

  /**
   * Dismisses any loading dialog, then shows the error message inline under the field.
   */
  public void showError(Throwable throwable) {
    // Nulled afterward, so a later error does not dismiss it twice.
    if (loadingDialog != null && !isDetached()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
    // A throwable with no message shows an empty line.
    errorMessage.setText(throwable.getMessage());
    errorMessage.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAttach(Context context) {
    // Injection must run before super.onAttach so the presenter is set before later lifecycle calls.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public app.arch.mvp.base.ContentPresenter getPresenter() {
    return presenter;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_reset_password_step1, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDestroyView() {
    // After this, email and errorMessage are null.
    unbinder.unbind();
    super.onDestroyView();
  }
}
