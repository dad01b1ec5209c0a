/*
 * Looks up the inbox RecyclerView and the delete and select-all buttons in a source view, assigns
 * them to an InboxFragment, and nulls them on unbind.
 */
package com.alterix.fmx.inbox;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class InboxFragment_ViewBinding implements Unbinder {
  public InboxFragment target;

  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_inbox, "field 'recyclerView'", RecyclerView.class);
    target.buttonDelete = Utils.findRequiredView(source, R.id.ll_button_delete, "field 'buttonDelete'");
    target.buttonSelectAll = Utils.findRequiredView(source, R.id.ll_button_select_all, "field 'buttonSelectAll'");
  }

  @Override
  public void unbind() {
    InboxFragment target = this.target;
    // unbind may run only once; after the first call target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buttonDelete = null;
    target.buttonSelectAll = null;
  }
}
