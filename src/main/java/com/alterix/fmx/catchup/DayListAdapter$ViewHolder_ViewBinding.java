/*
 * Binds the title, start and duration TextViews of a catch-up day row into a
 * DayListAdapter.ViewHolder, and clears those fields again when unbind is called.
 */
package com.alterix.fmx.catchup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.Utils;

public class DayListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DayListAdapter.ViewHolder target;

    /**
     * findRequiredViewAsType throws, naming the field, if an id is missing from the row or has the
     * wrong type, so a broken layout fails at bind time.
     */
    public DayListAdapter$ViewHolder_ViewBinding(DayListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.recycler_grid_catchup_day_item_title, "field 'mTitle'", TextView.class);
        target.mStart = Utils.findRequiredViewAsType(source, R.id.recycler_grid_catchup_day_item_start, "field 'mStart'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.recycler_grid_catchup_day_item_duration, "field 'mDuration'", TextView.class);
    }

    /**
     * Works only once: target is nulled before the fields are cleared, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        DayListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mStart = null;
        target.mDuration = null;
    }
}
