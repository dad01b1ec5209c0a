/*
 * Binds the progress bar, close button and RecyclerView into a HighlightListDialog and wires the
 * close button to onClickCloseButton. unbind nulls those fields and detaches the click listener,
 * and it may run only once.
 */
package com.alterix.fmx.highlight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HighlightListDialog_ViewBinding implements Unbinder {
  public HighlightListDialog target;

  public View closeButtonView;

  public HighlightListDialog_ViewBinding(final HighlightListDialog target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    View smallBtn = Utils.findRequiredView(source, R.id.close_btn, "field 'mcloseBtn' and method 'onClickCloseButton'");
    target.mcloseBtn = smallBtn;
    // closeButtonView keeps the button so unbind can remove its listener later.
    closeButtonView = smallBtn;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap triggers
    // onClickCloseButton only once.
    smallBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseButton();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighlightListDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerView = null;

    // The listener is detached so the button no longer holds a reference back to the dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
