package app.media.util;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each override returns the superclass result cast to this type, so chained calls keep returning
 * ImageRequestOptions.
 */
public final class ImageRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
	@Override
	public ImageRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
		return (ImageRequestOptions) super.apply(options);
	}

	@Override
	public ImageRequestOptions autoClone() {
		return (ImageRequestOptions) super.autoClone();
	}

	@Override
	public ImageRequestOptions clone() {
		return (ImageRequestOptions) super.clone();
	}

	@Override
	public ImageRequestOptions decode(Class type) {
		return (ImageRequestOptions) super.decode(type);
	}

	@Override
	public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
		return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public ImageRequestOptions downsample(DownsampleStrategy cropTransformation) {
		return (ImageRequestOptions) super.downsample(cropTransformation);
	}

	@Override
	public ImageRequestOptions lock() {
		// Sets the lock flag through the superclass and returns this instance.
		super.lock();
		return this;
	}

	@Override
	public ImageRequestOptions optionalCenterCrop() {
		return (ImageRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public ImageRequestOptions optionalCenterInside() {
		return (ImageRequestOptions) super.optionalCenterInside();
	}

	@Override
	public ImageRequestOptions optionalFitCenter() {
		return (ImageRequestOptions) super.optionalFitCenter();
	}

	@Override
	public ImageRequestOptions override(int width, int height) {
		return (ImageRequestOptions) super.override(width, height);
	}

	@Override
	public ImageRequestOptions placeholder(int resId) {
		return (ImageRequestOptions) super.placeholder(resId);
	}

	@Override
	public ImageRequestOptions priority(com.bumptech.glide.Priority priority) {
		return (ImageRequestOptions) super.priority(priority);
	}

	@Override
	public ImageRequestOptions set(Option option, Object val) {
		return (ImageRequestOptions) super.set(option, val);
	}

	@Override
	public ImageRequestOptions signature(Key decodeFormat) {
		return (ImageRequestOptions) super.signature(decodeFormat);
	}

	@Override
	public ImageRequestOptions skipMemoryCache(boolean skip) {
		return (ImageRequestOptions) super.skipMemoryCache(skip);
	}

	@Override
	public ImageRequestOptions transform(Transformation transformation) {
		// Passes true as the second argument of x.
		return (ImageRequestOptions) super.transform(transformation);
	}

	@Override
	public ImageRequestOptions useAnimationPool(boolean skip) {
		return (ImageRequestOptions) super.useAnimationPool(skip);
	}
}
