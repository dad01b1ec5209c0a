/*
 * Finds FragmentFirstConnection's ViewPager in the inflated view, failing when it is absent, and
 * assigns it to the fragment. unbind clears that field and then drops the target, so a second
 * unbind throws.
 */
package com.alterix.fmx.first;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class FragmentFirstConnection_ViewBinding implements Unbinder {
  public FragmentFirstConnection target;
  public FragmentFirstConnection_ViewBinding(FragmentFirstConnection target, View source) {
    this.target = target;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
    }

  @Override
  public void unbind() {
    FragmentFirstConnection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    }
  }
