package com.alterix.fmx.inbox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import e.c.d_2;

public class InboxFragment_ViewBinding implements Unbinder {
  public InboxFragment target;

  /**
   * Looks up the list and both buttons by id. Only the list is cast to RecyclerView.
   */
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.recyclerView = d_2.d(source, R.id.recycler_inbox, "field 'recyclerView'", RecyclerView.class);
    target.buttonDelete = d_2.c(source, R.id.ll_button_delete, "field 'buttonDelete'");
    target.buttonSelectAll = d_2.c(source, R.id.ll_button_select_all, "field 'buttonSelectAll'");
  }

  @Override
  public void unbind() {
    InboxFragment target = this.target;
    // target is cleared on the first unbind, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buttonDelete = null;
    target.buttonSelectAll = null;
  }
}
