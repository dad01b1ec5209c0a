/*
 * Binds the pager view into OverlayDialogViewPager: the constructor throws if R.id.pager is
 * missing or is not a VerticalViewPager, and unbind nulls the field and may run only once.
 */
package com.alterix.fmx.overlay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.view.VerticalViewPager;

public class OverlayDialogViewPager_ViewBinding implements Unbinder {
  public OverlayDialogViewPager target;

  public OverlayDialogViewPager_ViewBinding(OverlayDialogViewPager target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    OverlayDialogViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
