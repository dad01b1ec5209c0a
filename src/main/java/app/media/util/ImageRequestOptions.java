/*
 * Subclasses a request-options type so that chained calls return ImageRequestOptions. Most
 * overrides call the same-named parent method and cast the result. ImageRequestManager.o uses a to
 * copy options of another type into a new instance.
 */
package app.media.util;

import f.c.a.p.m_2;
import f.c.a.p.n_2;
import f.c.a.p.s;
import f.c.a.p.u.k_2;
import f.c.a.p.w.c.l_2;

public final class ImageRequestOptions extends f.c.a.t.g_2 implements Cloneable {
	@Override
	public ImageRequestOptions a(f.c.a.t.a<?> options) {
		return (ImageRequestOptions) super.a(options);
	}

	@Override
	public f.c.a.t.a b() {
		return (ImageRequestOptions) super.b();
	}

	@Override
	public f.c.a.t.a c_5() {
		return (ImageRequestOptions) super.c_5();
	}

	@Override
	public Object clone() {
		// clone returns the same result as c_5 by calling the parent's c_5.
		return (ImageRequestOptions) super.c_5();
	}

	@Override
	public f.c.a.t.a d(Class type) {
		return (ImageRequestOptions) super.d(type);
	}

	@Override
	public f.c.a.t.a f(k_2 diskCacheStrategy) {
		return (ImageRequestOptions) super.f(diskCacheStrategy);
	}

	@Override
	public f.c.a.t.a g(l_2 cropTransformation) {
		return (ImageRequestOptions) super.g(cropTransformation);
	}

	@Override
	public f.c.a.t.a i() {
		// Sets the inherited flag u directly and returns this, without calling the parent.
		u = true;
		return this;
	}

	@Override
	public f.c.a.t.a j() {
		return (ImageRequestOptions) super.j();
	}

	@Override
	public f.c.a.t.a k() {
		return (ImageRequestOptions) super.k();
	}

	@Override
	public f.c.a.t.a l() {
		return (ImageRequestOptions) super.l();
	}

	@Override
	public f.c.a.t.a p(int width, int height) {
		return (ImageRequestOptions) super.p(width, height);
	}

	@Override
	public f.c.a.t.a q(int resId) {
		return (ImageRequestOptions) super.q(resId);
	}

	@Override
	public f.c.a.t.a r(f.c.a.g_2 priority) {
		return (ImageRequestOptions) super.r(priority);
	}

	@Override
	public f.c.a.t.a t(n_2 option, Object val) {
		return (ImageRequestOptions) super.t(option, val);
	}

	@Override
	public f.c.a.t.a u(m_2 decodeFormat) {
		return (ImageRequestOptions) super.u(decodeFormat);
	}

	@Override
	public f.c.a.t.a v(boolean skip) {
		return (ImageRequestOptions) super.v(skip);
	}

	@Override
	public f.c.a.t.a w(s transformation) {
		// w calls the inherited x with true instead of the parent's w.
		return (ImageRequestOptions) x(transformation, true);
	}

	@Override
	public f.c.a.t.a A(boolean skip) {
		return (ImageRequestOptions) super.A(skip);
	}
}
