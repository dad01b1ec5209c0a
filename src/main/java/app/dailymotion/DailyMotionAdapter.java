/*
 * Binds Dailymotion video items into the cells of the shared content grid. Each cell shows the
 * item's poster, or a no-image drawable when the poster cannot be shown, along with its title and
 * a highlight frame when its position is the selected one. loadPoster uses the same loader and
 * placeholder, so posters loaded through the base adapter look like bound ones.
 */
package app.dailymotion;

import android.view.View;
import android.widget.ImageView;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.ContentAdapter;

import app.media.model.MediaContent;
import app.media.util.ImageLoader;

public class DailyMotionAdapter extends ContentAdapter {
    public DailyMotionAdapter(DailyMotionView owner) {
        super(owner);
    }

    @Override
    public void onBindViewHolder(ContentAdapter.ContentViewHolder holder, int position) {
        // The highlight is set before the null check, so a cell whose item is not loaded still
        // shows the right selection state.
        holder.posterHighLight.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        MediaContent content = (MediaContent) getItem(position);
        // With no item, the rest of the binding is skipped and a recycled holder keeps its
        // previous image and text.
        if (content == null) {
            return;
        }
        ImageLoader.setPosterImage(content.imageUrl, R.drawable.img_thumbnail_noimage, holder.mImageView);
        holder.mTextView.setText(content.title);
        holder.mLockImageView.setVisibility(content.playable ? View.VISIBLE : View.GONE);
        holder.mTextView.setText(content.title);

        holder.mLockImageView.setVisibility(View.GONE);
    }

    @Override
    public void loadPoster(String poster, ImageView imageView) {
        ImageLoader.setPosterImage(poster, R.drawable.img_thumbnail_noimage, imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_grid_dailymotion_item;
    }
}
