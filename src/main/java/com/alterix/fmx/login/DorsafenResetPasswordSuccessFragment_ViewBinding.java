/*
 * Binds the reset-success screen's back button. A click replaces the content of
 * login_fragment_container with a new DorsafenLoginFragment, and nothing happens if the fragment
 * has no activity. unbind removes the listener and may run only once.
 */
package com.alterix.fmx.login;

import android.view.View;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import f.d.c.a.j0.a.z0;

public class DorsafenResetPasswordSuccessFragment_ViewBinding implements Unbinder {
  public DorsafenResetPasswordSuccessFragment target;

  public View backButton;

  public DorsafenResetPasswordSuccessFragment_ViewBinding(
      final DorsafenResetPasswordSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBackClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        FragmentActivity activity = target.getActivity();
        if (activity == null) {
          return;
        }
        z0.y1(activity.getSupportFragmentManager(),
            new DorsafenLoginFragment(),
            R.id.login_fragment_container, false);
      }
    });
  }

  @Override
  public void unbind() {
    // target is the only guard against a repeated unbind, so it is cleared before the listener is
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
