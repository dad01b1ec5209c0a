/*
 * Glide listener that keeps an EPG view's image bookkeeping in step with loads keyed by URL
 * string. A failed load drops the URL from the view's in-flight set. A successful bitmap load
 * moves the URL from that set into the view's cache and schedules a redraw on the next animation
 * frame.
 */
package epg.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alterix.fmx.guide.view.EPG;

public class EpgImageListener implements RequestListener<Drawable> {
    public final EPG epg;

    public EpgImageListener(EPG epg) {
        this.epg = epg;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if(model instanceof String) {
            epg.loadingImageUrls.remove(model);
        }
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof BitmapDrawable && model instanceof String) {
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            {
                epg.loadingImageUrls.remove(model);
            }
            epg.imageCache.put((String) model, bitmap);
            epg.postInvalidateOnAnimation();
            // Returning true tells Glide the resource was handled, so the target is not given it;
            // the EPG draws from its cache instead.
            return true;
        }
        // A non-bitmap drawable or a non-string model is not removed from loadingImageUrls, and
        // Glide delivers the drawable to the target as usual.
        return false;
    }
}
