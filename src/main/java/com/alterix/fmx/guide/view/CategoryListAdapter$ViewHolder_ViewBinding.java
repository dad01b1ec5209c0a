/*
 * Binds the text field of a CategoryListAdapter row holder to the row's R.id.text view, and clears
 * that field again on unbind.
 */
package com.alterix.fmx.guide.view;

import android.view.View;
import android.widget.TextView;

import com.bestv.fmgotablet.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class CategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CategoryListAdapter.ViewHolder target;

  public CategoryListAdapter$ViewHolder_ViewBinding(CategoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw instead of clearing the field twice.
    this.target = null;

    target.text = null;
  }
}
