/*
 * Second reset step: the code field and an inline error text. newInstance puts the e-mail in the
 * fragment arguments, and Dagger injects the presenter on attach. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView. onStop clears the presenter's pending requests.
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
import app.login.ResetPasswordStep2Presenter;
import app.login.ResetPasswordStep2View;

/**
 * Second step of the reset: takes the code sent by e-mail; the Next handler checks it against the
 * flow id handed over by newInstance.
 */
public class DorsafenResetPasswordStep2Fragment extends app.arch.mvp.base.BaseFragment implements ResetPasswordStep2View {

  @BindView(R.id.et_otp)
  public EditText otp;

  @BindView(R.id.tv_error_message)
  public TextView errorMessage;
  /**
   * EMPTY lets onDestroyView call unbind even when the views were never bound.
   */
  public Unbinder unbinder = Unbinder.EMPTY;

  /**
   * Set by injection and returned by getPresenter.
   */
  public ResetPasswordStep2Presenter presenter;
  public CstDialogLoading loadingDialog;

  /**
   * The e-mail is read back by the Next handler under "key_fid"; an empty one makes Next do
   * nothing.
   */
  public static DorsafenResetPasswordStep2Fragment newInstance(String email) {
    Bundle bundle = new Bundle();
    bundle.putString("key_fid", email);
    DorsafenResetPasswordStep2Fragment f = new DorsafenResetPasswordStep2Fragment();
    // Arguments are kept when the fragment is recreated, so the e-mail survives.
    f.setArguments(bundle);
    return f;
  }

  @Override
  public void onStop() {
    ResetPasswordStep2Presenter basePresenter = (ResetPasswordStep2Presenter) this.basePresenter;
    // Disposes pending presenter requests when the fragment stops, unless they are already
    // disposed, so no result reaches a stopped view.
    if(!basePresenter.disposables.isDisposed()){
      basePresenter.disposables.clear();
    }
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    DeviceUtils.setHideKeyboardOnClick(getActivity(), view);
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
    View v = inflater.inflate(R.layout.fragment_reset_password_step2, container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDestroyView() {
    // Nulls otp and errorMessage before the base class tears down the view.
    unbinder.unbind();
    super.onDestroyView();
  }
}
