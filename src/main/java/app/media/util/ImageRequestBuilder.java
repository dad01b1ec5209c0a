package app.media.util;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder whose overrides cast the superclass result back to this type, so chained calls
 * keep the subclass.
 */
public class ImageRequestBuilder<TranscodeType>
		extends RequestBuilder<TranscodeType>
		implements Cloneable {

	public ImageRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> clone() {
		return (ImageRequestBuilder<TranscodeType>) super.clone();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions options) {
		return (ImageRequestBuilder<TranscodeType>) super.apply(options);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> decode(Class type) {
		return (ImageRequestBuilder) super.decode(type);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> downsample(DownsampleStrategy cropTransformation) {
		return (ImageRequestBuilder<TranscodeType>) super.downsample(cropTransformation);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
		return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
		return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
	}

	@Override
	public ImageRequestBuilder<TranscodeType> override(int width, int height) {
		return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> set(Option option, Object val) {
		return (ImageRequestBuilder<TranscodeType>) super.set(option, val);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> signature(Key decodeFormat) {
		return (ImageRequestBuilder<TranscodeType>) super.signature(decodeFormat);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
		return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
	}


	@Override
	public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean skip) {
		return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(skip);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> transform(Transformation transformation) {
		return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	@Override
	public RequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
		super.addListener(listener);
		return this;
	}

	@Override
	public RequestBuilder<TranscodeType> load(Object o) {
		// All three load sources store the model in G and set J, so the last one called wins.
		super.load(o);
		return this;
	}

	@Override
	public RequestBuilder<TranscodeType> load(String s) {
		super.load(s);
		return this;
	}

	@Override
	public RequestBuilder<TranscodeType> load(Uri uri) {
		super.load(uri);
		return this;
	}

	/**
	 * The named helpers give typed access to f, q and v, so callers need no cast.
	 */
	public ImageRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
		return (ImageRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
	}

	public ImageRequestBuilder<TranscodeType> placeholder(int resId) {
		return (ImageRequestBuilder) super.placeholder(resId);
	}

	public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
		return (ImageRequestBuilder) super.skipMemoryCache(skip);
	}
}
