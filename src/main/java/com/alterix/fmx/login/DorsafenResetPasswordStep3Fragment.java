/*
 * Third password-reset step, where the user sets a new password after OTP entry. newInstance
 * stores the fid and OTP from step two in the arguments, and the binding class's next handler
 * reads them back. Dagger fills the presenter during attach. The presenter reports success through
 * onResetSuccess, which closes the loading dialog and moves to the success screen. Pending
 * requests are cleared on stop, and the fragment's own disposables and view bindings are released
 * when the view is destroyed.
 */
package com.alterix.fmx.login;

import dagger.android.support.AndroidSupportInjection;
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

import androidx.fragment.app.FragmentActivity;

import f.d.c.a.j0.a.z0;
import app.media.util.DeviceUtils;
import app.login.ResetPasswordStep3Presenter;
import app.login.ResetPasswordStep3View;

import io.reactivex.disposables.CompositeDisposable;

public class DorsafenResetPasswordStep3Fragment extends app.arch.mvp.base.BaseFragment implements ResetPasswordStep3View {

  @BindView(R.id.et_password)
  public EditText password;

  @BindView(R.id.et_retype_password)
  public EditText retypePassword;

  @BindView(R.id.tv_error_message)
  public TextView errorMessage;
  public Unbinder unbinder = Unbinder.EMPTY;

  public ResetPasswordStep3Presenter presenter;
  public CstDialogLoading loadingDialog;

  public CompositeDisposable disposables = new CompositeDisposable();

  /**
   * The "key_fid" and "key_otp" keys must match the ones read by the next-button handler in the
   * view binding, or the submit click stops silently.
   */
  public static DorsafenResetPasswordStep3Fragment newInstance(String fid, String otp) {
    Bundle bundle = new Bundle();
    bundle.putString("key_fid", fid);
    bundle.putString("key_otp", otp);
    DorsafenResetPasswordStep3Fragment f = new DorsafenResetPasswordStep3Fragment();
    f.setArguments(bundle);
    return f;
  }

  @Override
  public void onStop() {
    // clear() cancels pending requests but keeps the composite usable, so submits after the
    // fragment restarts can still be added.
    ResetPasswordStep3Presenter basePresenter = (ResetPasswordStep3Presenter) this.basePresenter;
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

  /**
   * Called by the presenter when the reset succeeds. The dialog is dismissed only while the
   * fragment is still attached. Navigation is then skipped if there is no activity.
   */
  public void onResetSuccess() {
    if (loadingDialog != null && !isDetached()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }

    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    Fragment f = new DorsafenResetPasswordSuccessFragment();
    z0.y1(activity
            .getSupportFragmentManager(),
        f,
        R.id.login_fragment_container, false);
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach, as dagger-android expects, so the presenter field is
    // filled by the time the base class attaches.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public app.arch.mvp.base.ContentPresenter getPresenter() {
    return presenter;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_reset_password_step3
        , container, false);
    // unbinder starts as Unbinder.EMPTY, so onDestroyView can call unbind even if this line never
    // ran.
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onDestroyView() {
    // The field is nulled after disposal, so a repeated onDestroyView skips this block.
    if (disposables != null) {
      disposables.dispose();
      disposables = null;
    }
    unbinder.unbind();
    super.onDestroyView();
  }
}
