/*
 * Sends image work to Glide through a singleton implementation enum. setPosterImage loads a URL
 * into an ImageView with a placeholder, full disk caching, a 300 ms fade-in and fit-center
 * scaling. download preloads a URL at a fixed size without the memory cache and reports to a
 * RequestListener. The implementation also passes trim-memory and low-memory signals to Glide.
 */
package app.media.util;

import com.bumptech.glide.util.Preconditions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public enum ImageLoader {
	INSTANCE;

	public interface Callback {
	}

	public static void setPosterImage(String url, int placeholder, ImageView imageView) {
		ImageLoaderImpl.INSTANCE.load(url, placeholder, imageView);
	}

	public static void download(
			Context context,
			String url,
			int width, int height,
			com.bumptech.glide.request.RequestListener<Drawable> listener) {
		ImageLoaderImpl.INSTANCE.download(context, url, width, height, listener);
	}

	public enum ImageLoaderImpl {

		INSTANCE;

		public void load(String url,
				  int placeholder,
				  ImageView imageView) {
			load(url, placeholder, imageView, null);
		}

		public void download(
				Context context,
				String url,
				int width, int height,
				com.bumptech.glide.request.RequestListener<Drawable> listener) {
			// Skips the memory cache but caches everything on disk, so a later load of the same
			// URL can come from disk; preload fetches and decodes without binding to any view.
			RequestBuilder<Drawable> builder =
					Glide.with(context).asDrawable();
			builder.load(url);
			RequestBuilder<Drawable> request = builder
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL);
			request.listener(listener);
			request.preload(width, height);
		}

		public void load(String url,
				  int placeholder,
				  ImageView imageView,
				  Callback callback) {
			// Builds the request on the view's context so Glide ties it to that context's
			// lifecycle, and into cancels any earlier request on the same ImageView.
			RequestBuilder<Drawable> builder =
					Glide.with(imageView.getContext()).asDrawable();
			builder.load(url);
			RequestBuilder<Drawable> request = builder
					.placeholder(placeholder)
					.diskCacheStrategy(DiskCacheStrategy.ALL);
			DrawableTransitionOptions transition = new DrawableTransitionOptions();
			// The fade lasts 300 ms with cross-fading disabled, so the image fades in over the
			// placeholder instead of both blending.
			com.bumptech.glide.request.transition.DrawableCrossFadeFactory transitionFactory = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
			Preconditions.checkNotNull(transitionFactory, "Argument must not be null");
			transition.crossFade(transitionFactory);
			Preconditions.checkNotNull(transition, "Argument must not be null");
			request.transition(transition);
			RequestBuilder<Drawable> options = request.fitCenter();
			options.into(imageView);
		}

		/**
		 * Passes level through as an Android trim-memory level, whereas clearMemoryCache signals
		 * low memory, which empties Glide's memory caches.
		 */
		public void trimMemoryCache(final Context context, int level) {
			Glide.get(context).onTrimMemory(level);
		}

		public void clearMemoryCache(final Context context) {
			Glide.get(context).onLowMemory();
		}

		public void cancelRequest(ImageView imageView) {
		}
	}
}
