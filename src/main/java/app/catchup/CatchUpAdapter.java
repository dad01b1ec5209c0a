/*
 * Grid adapter for catch-up items: it uses the live grid item layout and loads posters with a
 * no-image placeholder drawable.
 */
package app.catchup;

import android.widget.ImageView;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.ContentAdapter;

import app.media.util.ImageLoader;

public class CatchUpAdapter extends ContentAdapter  {
    /**
     * The view is handed to ContentAdapter; BaseCatchUpFragment passes itself here.
     */
    public CatchUpAdapter(CatchUpView contentView) {
        super(contentView);
    }

    @Override public void loadPoster(String posterUrl, ImageView imageView) {
        ImageLoader.setPosterImage(posterUrl, R.drawable.img_thumbnail_noimage, imageView);
    }

    @Override public int getLayoutId() {
        return R.layout.recycler_grid_live_item;
    }
}
