package app.media.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out ImageRequestBuilder and ImageRequestOptions instances.
 */
public class ImageRequestManager extends RequestManager {

	public ImageRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public RequestBuilder asBitmap() {
		return (ImageRequestBuilder) super.asBitmap();
	}

	@Override
	public RequestBuilder asDrawable() {
		return (ImageRequestBuilder) as(Drawable.class);
	}

	@Override
	public RequestBuilder as(Class resourceClass) {
		// Every builder made here is an ImageRequestBuilder, which the casts in f, i and loadUrl
		// depend on.
		return new ImageRequestBuilder<>(glide, this, resourceClass, context);
	}

	@Override
	public void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
		// Other options types are first copied into an ImageRequestOptions, so the stored options
		// always have this type.
		if (options instanceof ImageRequestOptions) {
			super.setRequestOptions(options);
		} else {
			super.setRequestOptions(new ImageRequestOptions().apply(options));
		}
	}

	public ImageRequestBuilder<Drawable> loadUrl(String url) {
		return (ImageRequestBuilder<Drawable>) asDrawable().load(url);
	}
}
