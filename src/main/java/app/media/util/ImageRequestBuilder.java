package app.media.util;

import android.content.Context;
import android.net.Uri;

import f.c.a.j_2;
import f.c.a.k_2;
import f.c.a.p.m_2;
import f.c.a.p.n_2;
import f.c.a.p.s;
import f.c.a.p.w.c.l_2;
import f.c.a.t.a;

public class ImageRequestBuilder<TranscodeType>
		extends j_2<TranscodeType>
		implements Cloneable {

	public ImageRequestBuilder(f.c.a.c_2 glide, k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@Override
	public ImageRequestBuilder<TranscodeType> c_5() {
		return (ImageRequestBuilder<TranscodeType>) super.c_5();
	}

	@Override
	public Object clone() {
		// clone gives exactly what c_5 gives.
		return c_5();
	}

	@Override
	public a a(a options) {
		// a goes through the parent's C_2, not the parent's a, so it takes the same path as C_2
		// below.
		return (ImageRequestBuilder<TranscodeType>) super.C_2(options);
	}

	@Override
	public a d(Class type) {
		return (ImageRequestBuilder) super.d(type);
	}

	@Override
	public a f(f.c.a.p.u.k_2 diskCacheStrategy) {
		return (ImageRequestBuilder) super.f(diskCacheStrategy);
	}

	@Override
	public a g(l_2 cropTransformation) {
		return (ImageRequestBuilder<TranscodeType>) super.g(cropTransformation);
	}

	@Override
	public a j() {
		return (ImageRequestBuilder<TranscodeType>) super.j();
	}

	@Override
	public a k() {
		return (ImageRequestBuilder<TranscodeType>) super.k();
	}

	@Override
	public a l() {
		return (ImageRequestBuilder<TranscodeType>) super.l();
	}

	@Override
	public a p(int width, int height) {
		return (ImageRequestBuilder<TranscodeType>) super.p(width, height);
	}

	@Override
	public a q(int resId) {
		return (ImageRequestBuilder<TranscodeType>) super.q(resId);
	}

	@Override
	public a t(n_2 option, Object val) {
		return (ImageRequestBuilder<TranscodeType>) super.t(option, val);
	}

	@Override
	public a u(m_2 decodeFormat) {
		return (ImageRequestBuilder<TranscodeType>) super.u(decodeFormat);
	}

	@Override
	public a r(f.c.a.g_2 priority) {
		return (ImageRequestBuilder<TranscodeType>) super.r(priority);
	}


	@Override
	public a v(boolean skip) {
		return (ImageRequestBuilder<TranscodeType>) super.v(skip);
	}

	@Override
	public a A(boolean skip) {
		return (ImageRequestBuilder<TranscodeType>) super.A(skip);
	}

	@Override
	public a w(s transformation) {
		// w calls the inherited x with true instead of the parent's w.
		return (ImageRequestBuilder<TranscodeType>) x(transformation, true);
	}

	@Override
	public j_2 B(f.c.a.t.f_2<TranscodeType> listener) {
		// The parent's B is called for its effect; returning this keeps the chain on this builder.
		super.B(listener);
		return this;
	}

	@Override
	public j_2 J(Object o) {
		G = o;
		J = true;
		return this;
	}

	@Override
	public j_2 K(String s) {
		G = s;
		J = true;
		return this;
	}

	@Override
	public j_2 I(Uri uri) {
		G = uri;
		J = true;
		return this;
	}

	@Override
	public j_2 C_2(a options) {
		return (ImageRequestBuilder) super.C_2(options);
	}

	public ImageRequestBuilder<TranscodeType> diskCacheStrategy(f.c.a.p.u.k_2 diskCacheStrategy) {
		return (ImageRequestBuilder) super.f(diskCacheStrategy);
	}

	public ImageRequestBuilder<TranscodeType> placeholder(int resId) {
		return (ImageRequestBuilder) super.q(resId);
	}

	public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
		return (ImageRequestBuilder) super.v(skip);
	}
}
