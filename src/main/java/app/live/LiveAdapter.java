/*
 * Grid adapter for the live channel list. It reuses ContentAdapter's binding, then picks the live
 * item layout and a no-image placeholder for posters, and overwrites each item's text with the
 * content's license URL.
 */
package app.live;

import android.widget.ImageView;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.ContentAdapter;

import app.media.model.MediaContent;
import app.media.util.ImageLoader;

public class LiveAdapter extends ContentAdapter {

    public LiveAdapter(LiveView view) {
        super(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_grid_live_item;
    }

    @Override
    public void loadPoster(String url, ImageView imageView) {
        ImageLoader.setPosterImage(url, R.drawable.img_thumbnail_noimage, imageView);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after super so this text replaces whatever the base binding put in mTextView; each
        // item must be a MediaContent.
        holder.mTextView.setText(((MediaContent) items.get(position)).getLicenseUrl());
    }
}
