/*
 * Adapts MediaContent items to grid cells showing a poster, a title, a lock icon and a highlight
 * frame, and tracks which cell is selected. Subclasses supply the cell layout and the poster
 * loading. Adapters other than DailyMotionAdapter read from the public items list, which the
 * fragment fills and notifies. DailyMotionAdapter counts its items from the paged list passed to
 * submitList. A cell click goes through the throttled listener to highlightListener, which moves
 * the highlight, stores the new selectedPosition and reports the item to selectListener.
 * highlightListener exists only after onAttachedToRecyclerView has run.
 */
package com.alterix.fmx.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;

import app.media.model.MediaContent;
import app.dailymotion.DailyMotionAdapter;
import app.catchup.mvp.ContentView;
import app.ui.indicator.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ContentAdapter is for displaying a grid list and controlling Poster ImageView(Highlighted, Select, etc..)
 */
public abstract class ContentAdapter extends PagedListAdapter<MediaContent, ContentAdapter.ContentViewHolder> {

    /**
     * Adapter position of the highlighted cell; starting at 0 highlights the first cell once items
     * arrive.
     */
    public int selectedPosition = 0;
    /**
     * The lower-bounded wildcard lets MediaContent be added, but reads come back as Object, hence
     * the casts below.
     */
    public List<? super MediaContent> items;
    /**
     * Built in onAttachedToRecyclerView because it needs the RecyclerView to clear highlights on
     * the other visible cells.
     */
    public ItemHighlightListener highlightListener;
    public ContentView selectListener;

    public ContentAdapter(ContentView listener) {
        super(diffCallback);

        // The fragment passes itself here, so a null view is rejected at construction instead of
        // on the first focus event.
        if (listener == null) {
            throw new NullPointerException("view is null");
        }

        selectListener = listener;
        items = new ArrayList<MediaContent>();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentAdapter.ContentViewHolder holder, int position) {

        /* Poster control*/
        holder.posterHighLight.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        loadPoster(((MediaContent) items.get(position)).imageUrl, holder.mImageView);

        holder.mTextView.setText(((MediaContent) items.get(position)).title);

        // The lock icon is shown for playable items and hidden otherwise.
        if(!((MediaContent) items.get(position)).playable) {
            holder.mLockImageView.setVisibility(View.GONE);
        }else {
            holder.mLockImageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Paged adapters count through the PagedListAdapter base; all others count the items list,
        // giving 0 while it is null.
        if (this instanceof DailyMotionAdapter) {
            return super.getItemCount();
        } else {
            return (items == null) ? 0 : items.size();

        }
    }

    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.highlightListener = holder -> {

            // Clicking the already highlighted cell does nothing, so onItemFocused is not
            // repeated.
            if (this.selectedPosition == holder.getAdapterPosition()) {
                return;
            }
            // Only attached children are visited; each loses its highlight before the clicked one
            // gains it.
            for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
                ContentAdapter.ContentViewHolder viewHolder = (ContentAdapter.ContentViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (viewHolder != null) {
                    viewHolder.posterHighLight.setVisibility(View.GONE);
                }
            }
            // Stored as a layout position, while the early return above compares an adapter
            // position.
            this.selectedPosition = holder.getLayoutPosition();
            holder.posterHighLight.setVisibility(View.VISIBLE);

            if (selectListener != null && this.items != null) {

                // A paged adapter keeps its data in the base class's list, so the item is fetched
                // with getItem instead of from items.
                if (this instanceof DailyMotionAdapter) {
                    selectListener.onItemFocused((MediaContent) this.getItem(holder.getLayoutPosition()));
                } else {
                    selectListener.onItemFocused((MediaContent) this.items.get(holder.getLayoutPosition()));
                }
            }
        };
    }

    @Override
    public ContentAdapter.ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ContentAdapter.ContentViewHolder(v);
    }

    /**
     * An inner, non-static class so the click listener can reach the enclosing adapter's
     * highlightListener.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_grid_ondemand_poster_highlight) public View posterHighLight;
        @BindView(R.id.recycler_grid_ondemand_item_imageview) public ImageView mImageView;
        @BindView(R.id.recycler_grid_ondemand_item_textview) public TextView mTextView;
        @BindView(R.id.recycler_grid_ondemand_item_lock) public ImageView mLockImageView;

        public ContentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    highlightListener.onHighlight(ContentViewHolder.this);
                }
            });
        }
    }

    public interface ItemHighlightListener {
        void onHighlight(ContentAdapter.ContentViewHolder holder);
    }

    public abstract void loadPoster(final String imageUrl, final ImageView posterImage);

    public abstract int getLayoutId();

    /**
     * Items match only when they are the same object, so an equal but newly created MediaContent
     * counts as a new item; contents are then compared with equals.
     */
    public static DiffUtil.ItemCallback<MediaContent> diffCallback = new DiffUtil.ItemCallback<MediaContent>() {
        @Override
        public boolean areItemsTheSame(@NonNull MediaContent oldItem, @NonNull MediaContent newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull MediaContent oldItem, @NonNull MediaContent newItem) {
            return oldItem.equals(newItem);
        }
    };
}
