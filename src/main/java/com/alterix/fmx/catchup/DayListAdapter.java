/*
 * Shows one day's catch-up programs in a RecyclerView, one row per entry in items, and highlights
 * the row at selectedPosition. The owning fragment replaces items and selectedPosition directly
 * and then calls notifyDataSetChanged; each bind fills the title, a start clock and an hh:mm:ss
 * duration.
 */
package com.alterix.fmx.catchup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;

import app.catchup.DayListView;
import app.media.util.AppUtils;
import app.ui.indicator.DayItemClickListener;
import app.media.model.CatchupContent;
import app.media.model.MediaContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DayListAdapter extends RecyclerView.Adapter {

    public final DayListView callback;

    /**
     * Replaced as a whole list by the owner rather than edited in place; getItemCount treats null
     * as empty.
     */
    public List<CatchupContent> items = new ArrayList<>();

    public int selectedPosition = 0;

    public DayListAdapter(DayListView callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_grid_catchup_day_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_grid_catchup_day_item_title)
        public TextView mTitle;

        @BindView(R.id.recycler_grid_catchup_day_item_start)
        public TextView mStart;

        @BindView(R.id.recycler_grid_catchup_day_item_duration)
        public TextView mDuration;

        /**
         * An anonymous subclass with no overrides, so row clicks run DayItemClickListener's own
         * behaviour. One instance is created per holder.
         */
        public final View.OnClickListener clickListener = new DayItemClickListener() {

        };

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(clickListener);
        }

        /**
         * Selection is reset on every bind, so a recycled row never keeps an old highlight.
         */
        public void bind(MediaContent media, int position) {
            itemView.setSelected(selectedPosition == position);

            mTitle.setText(media.title);
            // startTime is in seconds; the 1000L factor converts it to milliseconds and keeps the
            // product a long.
            mStart.setText(AppUtils.formatClock(media.startTime * 1000L));

            // publishTime is split as seconds: 3725 gives 1 hour, 125 seconds left, which gives 2
            // minutes and 5 seconds, shown as "01:02:05".
            final long sec = media.publishTime;
            final int hour = (int) (sec / 3600);
            final int minute = (int) (sec % 3600) / 60;
            final int second = (int) (sec % 3600) % 60;
            final String duration = String.format(
                    Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
            mDuration.setText(duration);
        }
    }
}
