package com.alterix.fmx.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.CstDialogLoading;

import d.k.d.e_2;

import f.d.c.a.j0.a.z0;
import app.media.util.DeviceUtils;
import app.login.ResetPasswordStep3Presenter;
import app.login.ResetPasswordStep3View;

import io.reactivex.disposables.a;

/**
 * Final step of the reset: takes the new password twice and sends it with the flow id and code
 * handed over by newInstance.
 */
public class DorsafenResetPasswordStep3Fragment extends f.e.a.c.c_2 implements ResetPasswordStep3View {

  @BindView(R.id.et_password)
  public EditText password;

  @BindView(R.id.et_retype_password)
  public EditText retypePassword;

  @BindView(R.id.tv_error_message)
  public TextView errorMessage;
  public Unbinder unbinder = Unbinder.a_4;

  public ResetPasswordStep3Presenter presenter;
  public CstDialogLoading loadingDialog;

  public a disposables = new a();

  /**
   * Both values are read back by the Next handler under these keys; an empty one makes Next do
   * nothing.
   */
  public static DorsafenResetPasswordStep3Fragment newInstance(String fid, String otp) {
    Bundle bundle = new Bundle();
    bundle.putString("key_fid", fid);
    bundle.putString("key_otp", otp);
    DorsafenResetPasswordStep3Fragment f = new DorsafenResetPasswordStep3Fragment();
    f.T0(bundle);
    return f;
  }

  @Override
  public void I0() {
    ResetPasswordStep3Presenter basePresenter = (ResetPasswordStep3Presenter) X;
    // Disposes pending presenter requests when the fragment stops, unless they are already
    // disposed, so no result reaches a stopped view.
    if(!basePresenter.disposables.b_3){
      basePresenter.disposables.d();
    }
    super.I0();
  }

  @Override
  public void J0(View view, Bundle savedInstanceState) {
    super.J0(view, savedInstanceState);
    DeviceUtils.setHideKeyboardOnClick(J(), view);
  }

  /**
   * Dismissing the dialog is skipped when A is set; the reference is cleared only when it is
   * dismissed here.
   */
  public void onResetSuccess() {
    if (loadingDialog != null && !A) {
      loadingDialog.e1();
      loadingDialog = null;
    }

    e_2 activity = J();
    if (activity == null) {
      return;
    }
    Fragment f = new DorsafenResetPasswordSuccessFragment();
    z0.y1(activity
            .r(),
        f,
        R.id.login_fragment_container, false);
  }

  @Override
  public void m0(Context context) {
    // Injection must run before super.m0 so the presenter is set before later lifecycle calls.
    z0.c1(this);
    super.m0(context);
  }

  @Override
  public f.e.a.c.d_2 r() {
    return presenter;
  }

  @Override
  public View s0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_reset_password_step3
        , container, false);
    unbinder = ButterKnife.a(this, v);
    return v;
  }

  @Override
  public void u0() {
    // Nulled after disposal so a second call cannot dispose twice.
    if (disposables != null) {
      disposables.dispose();
      disposables = null;
    }
    // unbinder starts as the a_4 constant, so this call is valid even if s0 never ran.
    unbinder.a();
    super.u0();
  }
}
