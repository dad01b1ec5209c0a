/*
 * Binds FAQItemView's three TextView fields from a source view by id and clears them again in
 * unbind. Each lookup is required, so a missing id fails during construction instead of leaving a
 * null field. The target is kept only so unbind can null those fields.
 */
package com.alterix.fmx.settings.module;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class FAQItemView_ViewBinding implements Unbinder {
    public FAQItemView target;

    public FAQItemView_ViewBinding(FAQItemView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.item_index01, "field 'title'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.item_index02, "field 'checkbox'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.item_index03, "field 'detail'", TextView.class);
    }

    @Override public void unbind() {
        FAQItemView target = this.target;
        // A second unbind finds target already cleared and throws, so each binding may be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.checkbox = null;
        target.detail = null;
    }
}
