/*
 * Grid adapter for on-demand items that reuses the shared content adapter, supplying its item
 * layout and loading each poster through ImageLoader with a no-image drawable passed alongside the
 * URL.
 */
package app.ondemand;

import android.widget.ImageView;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.common.ContentAdapter;

import app.media.util.ImageLoader;

public class OnDemandAdapter extends ContentAdapter {

    public OnDemandAdapter(final OnDemandView view) {
        super(view);
    }

    @Override
    public void loadPoster(String url, ImageView imageView) {
        ImageLoader.setPosterImage(url, R.drawable.img_poster_noimage, imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_grid_ondemand_item;
    }
}
