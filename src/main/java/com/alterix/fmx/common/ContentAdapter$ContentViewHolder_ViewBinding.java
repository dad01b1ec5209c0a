/*
 * Binds the four views of one content grid cell and releases them again. The constructor finds
 * each view by id inside the cell's root view and stores it in the holder's public fields. unbind
 * nulls those fields and the holder reference, so each binding can be released only once.
 */
package com.alterix.fmx.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

/**
 * ContentViewHolder_ViewBinding is for binding view
 */
public class ContentAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    public ContentAdapter.ContentViewHolder target;

    @UiThread
    public ContentAdapter$ContentViewHolder_ViewBinding(ContentAdapter.ContentViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated cell layout, so a layout
        // missing any of these four views fails here rather than later in onBindViewHolder.
        target.posterHighLight = Utils.findRequiredView(source, R.id.recycler_grid_ondemand_poster_highlight, "field 'posterHighLight'");
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.recycler_grid_ondemand_item_imageview, "field 'mImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.recycler_grid_ondemand_item_textview, "field 'mTextView'", TextView.class);
        target.mLockImageView = Utils.findRequiredViewAsType(source, R.id.recycler_grid_ondemand_item_lock, "field 'mLockImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentAdapter.ContentViewHolder target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.posterHighLight = null;
        target.mImageView = null;
        target.mTextView = null;
        target.mLockImageView = null;
    }
}
