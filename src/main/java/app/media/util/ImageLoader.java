package app.media.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import f.c.a.j_2;
import f.c.a.l_2;
import f.c.a.p.u.k_2;
import f.c.a.p.w.c.q;

/**
 * Static entry points that forward to ImageLoaderImpl.INSTANCE.
 */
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
			f.c.a.t.f_2<Drawable> listener) {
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
				f.c.a.t.f_2<Drawable> listener) {
			// The cast needs the manager returned by c_2.d to be an ImageRequestManager.
			ImageRequestBuilder<Drawable> builder =
					(ImageRequestBuilder<Drawable>) ((ImageRequestManager) f.c.a.c_2.d(context)).i();
			builder.K(url);
			j_2 request = builder
					.skipMemoryCache(true)
					.diskCacheStrategy(k_2.a_4);
			request.H = null;
			request.B(listener);
			request.F(new f.c.a.t.j.g_2<>(request.C, width, height), null, request, f.c.a.v.e_2.a);
		}

		public void load(String url,
				  int placeholder,
				  ImageView imageView,
				  Callback callback) {
			ImageRequestBuilder<Drawable> builder =
					(ImageRequestBuilder<Drawable>) ((ImageRequestManager) f.c.a.c_2.d(imageView.getContext())).i();
			builder.K(url);
			ImageRequestBuilder<Drawable> request = builder
					.placeholder(placeholder)
					.diskCacheStrategy(k_2.a_4);
			l_2 transition = new f.c.a.p.w.e.c_2();
			// The transition factory is given a duration of 300 and false.
			f.c.a.t.k.a transitionFactory = new f.c.a.t.k.a(300, false);
			// Each value is checked for null before it is stored on the next object.
			c.a.b.b.a.g(transitionFactory, "Argument must not be null");
			transition.a = transitionFactory;
			c.a.b.b.a.g(transition, "Argument must not be null");
			request.F = transition;
			request.I = false;
			// The request is built with the q transformation, and the returned options are then
			// loaded into the image view.
			f.c.a.t.a options = request.y(f.c.a.p.w.c.l_2.a, new q());
			options.z = true;
			((ImageRequestBuilder) options).H(imageView);
		}

		public void trimMemoryCache(final Context context, int level) {
			f.c.a.c_2.b(context).onTrimMemory(level);
		}

		public void clearMemoryCache(final Context context) {
			f.c.a.c_2.b(context).onLowMemory();
		}

		/**
		 * Does nothing; calling it has no effect on pending loads.
		 */
		public void cancelRequest(ImageView imageView) {
		}
	}
}
