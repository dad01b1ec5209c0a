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
 * Binds the close button, which goes back to the OTP login screen.
 */
public class RegistrationCompleteFragment_ViewBinding implements Unbinder {
  public RegistrationCompleteFragment target;

  public View closeView;

  public RegistrationCompleteFragment_ViewBinding(final RegistrationCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    target.registrationInfoMessage = d_2.d(source, R.id.tv_registration_info_message_line1, "field 'registrationInfoMessage'", TextView.class);
    view = d_2.c(source, R.id.bt_close_registration, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        e_2 activity = target.J();
        if (activity != null) {
          // Replaces the container contents; a detached fragment ignores the click.
          z0.y1(activity.r(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    RegistrationCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationInfoMessage = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
