/*
 * Wires DayListFragment's views from its inflated layout and undoes that on unbind. The
 * constructor sets the root, recycler and channel-name fields and gives each of the seven day
 * views a DebouncingOnClickListener that forwards to target.onClick. It keeps those views in
 * viewDay0 to viewDay6 so the listeners can be removed later, and finally fills mDayViewList.
 * unbind clears the fragment's fields and the listeners once; a second call throws
 * IllegalStateException.
 */
package com.alterix.fmx.catchup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DayListFragment_ViewBinding implements Unbinder {
    public DayListFragment target;

    /**
     * Held only so unbind can detach the click listeners; the fragment reaches the same views
     * through mDayViewList.
     */
    public View viewDay0;
    public View viewDay1;
    public View viewDay2;
    public View viewDay3;
    public View viewDay4;
    public View viewDay5;
    public View viewDay6;

    public DayListFragment_ViewBinding(final DayListFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field or method, if the id is missing or of the
        // wrong type, so a mismatched layout fails here rather than later.
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_catchup_day_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mChannelName = Utils.findRequiredViewAsType(source, R.id.day_list_channel_name, "field 'mChannelName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.day0, "method 'onClick'");
        viewDay0 = view;
        // DebouncingOnClickListener drops further clicks until its posted reset has run on the
        // main thread, so a quick double tap on a tab reaches onClick once. The same wiring is
        // repeated for each of the seven tabs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day1, "method 'onClick'");
        viewDay1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day2, "method 'onClick'");
        viewDay2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day3, "method 'onClick'");
        viewDay3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day4, "method 'onClick'");
        viewDay4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day5, "method 'onClick'");
        viewDay5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.day6, "method 'onClick'");
        viewDay6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list is built in day0 to day6 order, so an index is the number of days back. Every
        // lookup is required, so none is null and the list always holds seven views.
        target.mDayViewList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.day0, "field 'mDayViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.day1, "field 'mDayViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.day2, "field 'mDayViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.day3, "field 'mDayViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.day4, "field 'mDayViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.day5, "field 'mDayViewList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.day6, "field 'mDayViewList'", TextView.class));
    }

    @Override
    public void unbind() {
        // target is nulled before any clearing, so a second unbind throws instead of touching
        // views that are already released.
        DayListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mRecyclerView = null;
        target.mChannelName = null;
        target.mDayViewList = null;

        // The listeners are removed from the views themselves, because each one holds the
        // fragment; otherwise a view kept after unbind would still reference it.
        viewDay0.setOnClickListener(null);
        viewDay0 = null;
        viewDay1.setOnClickListener(null);
        viewDay1 = null;
        viewDay2.setOnClickListener(null);
        viewDay2 = null;
        viewDay3.setOnClickListener(null);
        viewDay3 = null;
        viewDay4.setOnClickListener(null);
        viewDay4 = null;
        viewDay5.setOnClickListener(null);
        viewDay5 = null;
        viewDay6.setOnClickListener(null);
        viewDay6 = null;
    }
}
