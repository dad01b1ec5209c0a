/*
 * Binds AboutFragment's title and description TextViews by id, failing fast if either is missing.
 * unbind nulls both fields so the fragment keeps no reference to the destroyed view, and it throws
 * if called twice.
 */
package com.alterix.fmx.settings.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
    public AboutFragment target;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_preference_about_title, "field 'mTitleTextView'", TextView.class);
        target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.textview_preference_about_desc, "field 'mDescTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // The target is cleared before the fields, so any later unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTextView = null;
        target.mDescTextView = null;
    }
}
