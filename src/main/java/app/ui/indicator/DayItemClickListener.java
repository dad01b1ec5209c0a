package app.ui.indicator;

import android.os.SystemClock;
import android.view.View;

import com.alterix.fmx.catchup.DayListAdapter;
import com.alterix.fmx.catchup.DayListAdapter$ViewHolder$ClickListener;
import com.alterix.fmx.catchup.DayListFragment;

import app.media.model.CatchupContent;

/**
 * This is an abstract base, yet onClick casts this to the adapter's holder click listener, so it
 * only works through that subclass.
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
            DayListAdapter$ViewHolder$ClickListener listener = (DayListAdapter$ViewHolder$ClickListener) this;
            DayListAdapter.ViewHolder holder = listener.this$1;
            DayListAdapter adapter = holder.this$0;
            int previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = holder.getLayoutPosition();
            // Both the old and the new rows are refreshed so the highlight moves. An old position
            // of -1 is passed on to notifyItemChanged as it is.
            listener.this$1.this$0.notifyItemChanged(previousPosition);
            DayListAdapter currentAdapter = listener.this$1.this$0;
            currentAdapter.notifyItemChanged(currentAdapter.selectedPosition);
            DayListAdapter itemsAdapter = listener.this$1.this$0;
            CatchupContent content = itemsAdapter.items.get(itemsAdapter.selectedPosition);
            DayListFragment fragment = (DayListFragment) listener.this$1.this$0.callback;
            // A null item at the selected position only skips opening content; the selection has
            // already moved.
            if (content != null) {
                fragment.contentListener.openContent(content, true);
            }
        }
    }
}
