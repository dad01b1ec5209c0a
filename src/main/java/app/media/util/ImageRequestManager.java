/*
 * Makes a request manager hand out ImageRequestBuilder instances: d builds one for any resource
 * class, i asks for Drawable, and loadUrl chains i with K. o passes ImageRequestOptions through
 * unchanged and copies any other options into a new one first.
 */
package app.media.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import f.c.a.j_2;
import f.c.a.k_2;
import f.c.a.q.m_2;

public class ImageRequestManager extends k_2 {

	public ImageRequestManager(f.c.a.c_2 glide, f.c.a.q.h_2 lifecycle, m_2 treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@Override
	public j_2 f() {
		return (ImageRequestBuilder) super.f();
	}

	@Override
	public j_2 i() {
		return (ImageRequestBuilder) d(Drawable.class);
	}

	@Override
	public j_2 d(Class resourceClass) {
		return new ImageRequestBuilder<>(a_4, this, resourceClass, b);
	}

	@Override
	public void o(f.c.a.t.g_2 options) {
		if (options instanceof ImageRequestOptions) {
			super.o(options);
		} else {
			super.o(new ImageRequestOptions().a(options));
		}
	}

	public ImageRequestBuilder<Drawable> loadUrl(String url) {
		return (ImageRequestBuilder<Drawable>) i().K(url);
	}
}
