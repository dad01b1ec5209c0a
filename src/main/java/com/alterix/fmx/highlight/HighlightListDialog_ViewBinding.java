package com.alterix.fmx.highlight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import e.c.b;
import e.c.d_2;

public class HighlightListDialog_ViewBinding implements Unbinder {
  public HighlightListDialog target;

  public View closeButtonView;

  /**
   * Binds the three views by id and routes close button clicks to onClickCloseButton.
   */
  public HighlightListDialog_ViewBinding(final HighlightListDialog target, View source) {
    this.target = target;

    target.mProgressBar = d_2.c(source, R.id.progress_bar, "field 'mProgressBar'");
    View smallBtn = d_2.c(source, R.id.close_btn, "field 'mcloseBtn' and method 'onClickCloseButton'");
    target.mcloseBtn = smallBtn;
    closeButtonView = smallBtn;
    smallBtn.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClickCloseButton();
      }
    });
    target.mRecyclerView = d_2.d(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighlightListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerView = null;

    // The click listener is removed so the button no longer calls into the fragment. A second
    // unbind throws earlier, because target is already null.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
