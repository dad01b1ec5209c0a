package com.alterix.fmx.login;

import android.view.View;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import d.k.d.e_2;

import e.c.b;
import e.c.d_2;

import f.d.c.a.j0.a.z0;

/**
 * Binds only the back button of the success screen.
 */
public class DorsafenResetPasswordSuccessFragment_ViewBinding implements Unbinder {
  public DorsafenResetPasswordSuccessFragment target;

  public View backButton;

  public DorsafenResetPasswordSuccessFragment_ViewBinding(
      final DorsafenResetPasswordSuccessFragment target, View source) {
    this.target = target;

    View view;
    view = d_2.c(source, R.id.bt_back, "method 'onBackClick'");
    backButton = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        // Ignored when the fragment is detached.
        e_2 activity = target.J();
        if (activity == null) {
          return;
        }
        z0.y1(activity.r(),
            new DorsafenLoginFragment(),
            R.id.login_fragment_container, false);
      }
    });
  }

  @Override
  public void a() {
    // Throws if a() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
