/*
 * Binds the info message view of a RegistrationCompleteFragment and connects its close button,
 * which hands a new OtpLoginFragment to z0.y1 with the login container id. unbind clears the field
 * and the listener, and it may run only once.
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

public class RegistrationCompleteFragment_ViewBinding implements Unbinder {
  public RegistrationCompleteFragment target;

  public View closeView;

  public RegistrationCompleteFragment_ViewBinding(final RegistrationCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    target.registrationInfoMessage = Utils.findRequiredViewAsType(source, R.id.tv_registration_info_message_line1, "field 'registrationInfoMessage'", TextView.class);
    // findRequiredView throws when the layout has no close button, and the message names
    // onClickClose.
    view = Utils.findRequiredView(source, R.id.bt_close_registration, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        FragmentActivity activity = target.getActivity();
        if (activity != null) {
          // The click does nothing without an activity; otherwise the fragment manager, a new
          // OtpLoginFragment and the container id go to z0.y1.
          z0.y1(activity.getSupportFragmentManager(), new OtpLoginFragment(), R.id.login_fragment_container, false);
        }
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationCompleteFragment target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registrationInfoMessage = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
