/*
 * Binds FAQFragment's FAQRecyclerView by id, failing if the view is missing or has a different
 * type. unbind nulls the field and throws on a second call.
 */
package com.alterix.fmx.settings.view;

import android.view.View;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.settings.module.FAQRecyclerView;

import butterknife.internal.Utils;

public class FAQFragment_ViewBinding implements Unbinder {
    public FAQFragment target;

    public FAQFragment_ViewBinding(FAQFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView_index00, "field 'mRecyclerView'", FAQRecyclerView.class);
    }

    @Override
    public void unbind() {
        FAQFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field makes a repeated unbind fail here instead of
        // running twice.
        this.target = null;

        target.mRecyclerView = null;
    }
}
