/*
 * Binds OverlayDialog's time, date, highlight button and progress bar, and routes six clickable
 * views to its click methods through ButterKnife's debouncing listener. The highlight button is
 * both a field and a click source. The other five are kept here only so unbind can clear their
 * listeners. unbind nulls the fragment's fields, removes every listener and throws if called
 * twice.
 */
package com.alterix.fmx.overlay;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class OverlayDialog_ViewBinding implements Unbinder {
  public OverlayDialog target;

  public View viewHighlightButton;

  public View viewOnDemand;

  public View viewLiveTv;

  public View viewCatchUp;

  public View viewGuide;

  public View viewPreferences;

  public OverlayDialog_ViewBinding(final OverlayDialog target, View source) {
    this.target = target;

    View view;
    target.mTime = Utils.findRequiredViewAsType(source, R.id.Overlay_Index01, "field 'mTime'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.Overlay_Index02, "field 'mDate'", TextView.class);
    // One lookup serves both mHighlightBtn and onClickHighlightMenu, so the field and the click
    // source are the same view.
    view = Utils.findRequiredView(source, R.id.highlight_button, "field 'mHighlightBtn' and method 'onClickHighlightMenu'");
    target.mHighlightBtn = view;
    viewHighlightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickHighlightMenu();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The ids run Overlay_Index10 to 13 and then 15; the section codes come from the methods
    // called, not from these ids.
    view = Utils.findRequiredView(source, R.id.Overlay_Index10, "method 'onClickOnDemand'");
    viewOnDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickOnDemand();
      }
    });
    view = Utils.findRequiredView(source, R.id.Overlay_Index11, "method 'onClickLiveTv'");
    viewLiveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickLiveTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.Overlay_Index12, "method 'onClickCatchUp'");
    viewCatchUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickCatchUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.Overlay_Index13, "method 'onClickGuide'");
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.Overlay_Index15, "method 'onClickPreferences'");
    viewPreferences = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClickPreferences();
      }
    });
  }

  @Override
  public void unbind() {
    OverlayDialog target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mDate = null;
    target.mHighlightBtn = null;
    target.mProgressBar = null;

    // The stored views are needed here because only the highlight button also lives on the
    // fragment, and that field was just cleared.
    viewHighlightButton.setOnClickListener(null);
    viewHighlightButton = null;
    viewOnDemand.setOnClickListener(null);
    viewOnDemand = null;
    viewLiveTv.setOnClickListener(null);
    viewLiveTv = null;
    viewCatchUp.setOnClickListener(null);
    viewCatchUp = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewPreferences.setOnClickListener(null);
    viewPreferences = null;
  }
}
