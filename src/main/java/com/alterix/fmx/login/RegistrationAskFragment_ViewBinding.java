/*
 * Binds the info message view of a RegistrationAskFragment and connects two buttons that each hand
 * a new fragment to z0.y1 with the login container id. One button passes a RegistrationFragment
 * and the other an OtpLoginFragment. unbind clears the field and both listeners, and it may run
 * only once.
 */
package com.alterix.fmx.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import f.d.c.a.j0.a.z0;

public class RegistrationAskFragment_ViewBinding implements Unbinder {
  public RegistrationAskFragment target;

  public View goRegistrationView;

  public View goLoginMainView;

  /**
   * The lookups throw when a required id is missing, so the layout must contain the message view
   * and both buttons.
   */
  public RegistrationAskFragment_ViewBinding(final RegistrationAskFragment target, View source) {
    this.target = target;

    View view;
    target.registrationInfoMessage = Utils.findRequiredViewAsType(source, R.id.tv_registration_info_message, "field 'registrationInfoMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_go_registration, "method 'onClickDo'");
    goRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Without an attached activity the click does nothing.
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // The activity's fragment manager, a new RegistrationFragment and the container id go to
          // z0.y1, with false as the last argument.
          z0.y1(activity.getSupportFragmentManager(), new RegistrationFragment(), R.id.login_fragment_container, false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go_login_main, "method 'onClickCancel'");
    goLoginMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // This button passes a new OtpLoginFragment instead, with the same manager, container
          // and flag.
          z0.y1(activity.getSupportFragmentManager(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationAskFragment target = this.target;
    // A second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationInfoMessage = null;

    goRegistrationView.setOnClickListener(null);
    goRegistrationView = null;
    goLoginMainView.setOnClickListener(null);
    goLoginMainView = null;
  }
}
