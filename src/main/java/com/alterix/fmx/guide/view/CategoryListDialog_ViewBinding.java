/*
 * Attaches a CategoryListDialog to its inflated layout. It looks up the title, both buttons and
 * the list, stores them in the dialog's fields, and routes button clicks to onClickNegativeButton
 * and onClickPositiveButton through debounced listeners. unbind reverses this by nulling those
 * four fields and removing both listeners, and it throws on a second call.
 */
package com.alterix.fmx.guide.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestv.fmgotablet.R;
import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CategoryListDialog_ViewBinding implements Unbinder {
  public CategoryListDialog target;

  public View negativeButton;
  public View positiveButton;

  public CategoryListDialog_ViewBinding(final CategoryListDialog target, View source) {
    this.target = target;

    // Find required view
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);

    // Find required view
    View view = Utils.findRequiredView(source, com.bestv.fmgotablet.R.id.negative_button, "field 'mNegativeButtonView' and method 'onClickNegativeButton'");
    // castView checks that the found view is a TextView before it is stored; the raw View is also
    // kept in negativeButton so unbind can remove its listener.
    target.mNegativeButtonView = Utils.castView(view, com.bestv.fmgotablet.R.id.negative_button, "field 'mNegativeButtonView'", TextView.class);
    negativeButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not call
    // dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickNegativeButton();
      }
    });

    // Find required view
    view = Utils.findRequiredView(source, com.bestv.fmgotablet.R.id.positive_button, "field 'mPositiveButtonView' and method 'onClickPositiveButton'");
    target.mPositiveButtonView = Utils.castView(view, com.bestv.fmgotablet.R.id.positive_button, "field 'mPositiveButtonView'", TextView.class);
    positiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickPositiveButton();
      }
    });

    // Find required view
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.bestv.fmgotablet.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the method still clear the dialog's
    // fields, while any later call fails the null check.
    CategoryListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mNegativeButtonView = null;
    target.mPositiveButtonView = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the buttons from calling into the dialog after its view is
    // released.
    negativeButton.setOnClickListener(null);
    negativeButton = null;
    positiveButton.setOnClickListener(null);
    positiveButton = null;
  }
}
