/*
 * Fills the six view fields of an InboxAdapter.ViewHolder from an inbox row view and nulls them
 * again on unbind. Each view is looked up by id and type-checked on the way in.
 */
package com.alterix.fmx.inbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class InboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  public InboxAdapter.ViewHolder target;

  public InboxAdapter$ViewHolder_ViewBinding(InboxAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong class, naming the field
    // in the error.
    target.header = Utils.findRequiredViewAsType(source, R.id.tv_inbox_item_header, "field 'header'", TextView.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.iv_inbox_item_selector, "field 'selector'", ImageView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.tv_inbox_item_subject, "field 'subject'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_inbox_item_message, "field 'message'", TextView.class);
    target.additionalText = Utils.findRequiredViewAsType(source, R.id.tv_inbox_item_additional_text, "field 'additionalText'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_inbox_item_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    InboxAdapter.ViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.selector = null;
    target.subject = null;
    target.message = null;
    target.additionalText = null;
    target.time = null;
  }
}
