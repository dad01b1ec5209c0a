/*
 * Looks up the title TextView and child item layout in a source view and assigns them to a
 * HighlightItemView; unbind nulls them again.
 */
package com.alterix.fmx.highlight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class HighlightItemView_ViewBinding implements Unbinder {
  public HighlightItemView target;

  public HighlightItemView_ViewBinding(HighlightItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, naming the
    // field in its message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.childItemLayout = Utils.findRequiredViewAsType(source, R.id.child_item_layout, "field 'childItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighlightItemView target = this.target;
    // Only one unbind is allowed: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.childItemLayout = null;
  }
}
