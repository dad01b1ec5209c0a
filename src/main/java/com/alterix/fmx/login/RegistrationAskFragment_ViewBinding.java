package com.alterix.fmx.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import d.k.d.e_2;

import e.c.b;
import e.c.d_2;

import f.d.c.a.j0.a.z0;

/**
 * Wires the register and cancel buttons; both replace the login container content.
 */
public class RegistrationAskFragment_ViewBinding implements Unbinder {
  public RegistrationAskFragment target;

  public View goRegistrationView;

  public View goLoginMainView;

  public RegistrationAskFragment_ViewBinding(final RegistrationAskFragment target, View source) {
    this.target = target;

    View view;
    target.registrationInfoMessage = d_2.d(source, R.id.tv_registration_info_message, "field 'registrationInfoMessage'", TextView.class);
    view = d_2.c(source, R.id.bt_go_registration, "method 'onClickDo'");
    goRegistrationView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        // Clicks after detach find no activity and are ignored.
        e_2 activity = target.J();
        if (activity != null) {
          z0.y1(activity.r(), new RegistrationFragment(), R.id.login_fragment_container, false);
        }
      }
    });
    view = d_2.c(source, R.id.bt_go_login_main, "method 'onClickCancel'");
    goLoginMainView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        e_2 activity = target.J();
        if (activity != null) {
          // Cancel returns to the OTP login screen rather than popping the back stack.
          z0.y1(activity.r(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationAskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationInfoMessage = null;

    goRegistrationView.setOnClickListener(null);
    goRegistrationView = null;
    goLoginMainView.setOnClickListener(null);
    goLoginMainView = null;
  }
}
