/*
 * Lists ad breaks in a RecyclerView, one row per break, with the break id as its title. Under that
 * title it builds a child view for each banner or text ad. A recycled row's children are removed
 * and rebuilt on every bind. Clicks go to a listener held by each row's HighlightItemView, which
 * the adapter's OnItemClickListener is handed to when the holder is created.
 */
package highlight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.highlight.HighlightItemView;

import app.media.ads.AdBreak;
import app.media.ads.AdItem;
import app.media.util.AppUtils;
import app.media.util.DeviceUtils;
import app.media.util.ImageLoader;

import java.util.List;

public class HighlightAdapter extends RecyclerView.Adapter {
    public List<AdBreak> items;
    public Context context;
    public OnItemClickListener listener;

    public HighlightAdapter(Context context, List<AdBreak> items, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        if(this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
        // An empty list is not stored, so items stays null and getItemCount reports zero.
        if(!items.isEmpty()) {
            this.items = items;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HighlightViewHolder
        // instances.
        HighlightAdapter.HighlightViewHolder viewHolder = (HighlightAdapter.HighlightViewHolder) holder;
        AdBreak item = items.get(position);
        HighlightItemView itemView = viewHolder.highlightView;
        View view = null;
        // Throwing null raises a NullPointerException, so a holder without a highlight view fails
        // here.
        if (itemView == null) {
            throw null;
        }
        if (item != null) {
            itemView.title.setText(item.adBreakId);
            itemView.item = item;
            // Rows are recycled, so the child views from the previously bound break must be
            // cleared before new ones are added.
            itemView.childItemLayout.removeAllViews();
            // view is reset per child, so a child of any other type adds no view.
            for (AdItem child : item.ads) {
                view = null;
                AdItem.AdFormat type = child.format;
                // The ad's label is parsed as an ISO date and shown as relative time; the poster
                // falls back to the no-image thumbnail.
                if (type == AdItem.AdFormat.BANNER) {
                    view = itemView.layoutInflater.inflate(R.layout.dialog_highlight_banner_item, itemView.childItemLayout, false);
                    ImageView bannerView = (ImageView) view.findViewById(R.id.banner);
                    ((TextView) view.findViewById(R.id.banner_post_time)).setText(DeviceUtils.getTimeAgo(AppUtils.parseIsoDate(child.label)));
                    ImageLoader.setPosterImage(child.imageUrl, R.drawable.img_thumbnail_noimage, bannerView);
                    // The ad is stored as the view's tag, so the shared click listener can get it
                    // back from the clicked view.
                    view.setTag(child);
                    view.setOnClickListener(itemView.clickListener);
                } else if (type == AdItem.AdFormat.TEXT) {
                    view = itemView.layoutInflater.inflate(R.layout.dialog_highlight_text_item, itemView.childItemLayout, false);
                    ImageView posterView = (ImageView) view.findViewById(R.id.poster);
                    TextView titleView = (TextView) view.findViewById(R.id.title);
                    TextView messageView = (TextView) view.findViewById(R.id.msg);
                    TextView postTimeView = (TextView) view.findViewById(R.id.text_post_time);
                    String postTime = DeviceUtils.getTimeAgo(AppUtils.parseIsoDate(child.label));
                    // The message text comes from targetUrl. The first newline is dropped, and
                    // then every pair of spaces is removed; for example "\n  Hello  world" becomes
                    // "Helloworld".
                    String message = child.targetUrl;
                    if (message != null) {
                        message = message.replaceFirst("\\n", "").replaceAll("  ", "");
                    }
                    titleView.setText(child.title);
                    messageView.setText(message);
                    postTimeView.setText(postTime);
                    ImageLoader.setPosterImage(child.imageUrl, R.drawable.img_thumbnail_noimage, posterView);
                    view.setTag(child);
                    view.setOnClickListener(itemView.clickListener);
                }
                if (view != null) {
                    itemView.childItemLayout.addView(view);
                    // Inflating with a root attaches the divider directly, so a divider follows
                    // every added child, including the last one.
                    itemView.layoutInflater.inflate(R.layout.highlight_item_divide, itemView.childItemLayout);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_highlight_list_item, parent, false);
        return new HighlightAdapter.HighlightViewHolder(view);
    }

    /**
     * The signature matches HighlightListPresenter.select, which takes the platform and id to load
     * the chosen content.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AdItem.AdPlatform type, String id);
    }

    /**
     * An inner class, so it reads the adapter's context and listener; the constructor sets both
     * before any holder can be created.
     */
    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        public HighlightItemView highlightView;

        public HighlightViewHolder(View view) {
            super(view);
            this.highlightView = new HighlightItemView(context, view);
            this.highlightView.setItemClickListener(listener);
        }
    }

}
