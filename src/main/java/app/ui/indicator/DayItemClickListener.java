package app.ui.indicator;

import android.os.SystemClock;
import android.view.View;

import com.alterix.fmx.catchup.DayListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.alterix.fmx.catchup.DayListFragment;

import app.media.model.CatchupContent;

/**
 * Click listener of a day-list row: it finds the row's holder and adapter through the
 * RecyclerView that holds the clicked view.
 */
public abstract class DayItemClickListener implements View.OnClickListener {
    public static long lastClickTime;

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.elapsedRealtime();
        long diff = clickTime - lastClickTime;
        // A click at the same elapsedRealtime tick as the last one is ignored. lastClickTime is
        // static, so this is shared by every instance.
        if (diff > 0) {
            lastClickTime = clickTime;
            // move the selection to the clicked day and open its content
            RecyclerView recyclerView = (RecyclerView) v.getParent();
            DayListAdapter.ViewHolder holder = (DayListAdapter.ViewHolder) recyclerView.getChildViewHolder(v);
            DayListAdapter adapter = (DayListAdapter) recyclerView.getAdapter();
            int previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = holder.getLayoutPosition();
            // Both the old and the new rows are refreshed so the highlight moves. An old position
            // of -1 is passed on to notifyItemChanged as it is.
            adapter.notifyItemChanged(previousPosition);
            DayListAdapter currentAdapter = adapter;
            currentAdapter.notifyItemChanged(currentAdapter.selectedPosition);
            DayListAdapter itemsAdapter = adapter;
            CatchupContent content = itemsAdapter.items.get(itemsAdapter.selectedPosition);
            DayListFragment fragment = (DayListFragment) adapter.callback;
            // A null item at the selected position only skips opening content; the selection has
            // already moved.
            if (content != null) {
                fragment.listener.setItemSelected(content, true);
            }
        }
    }
}
