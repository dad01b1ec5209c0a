package app.media.util;

import f.d.c.a.j0.a.z0;

import io.reactivex.internal.operators.maybe.n_2;
import io.reactivex.internal.operators.maybe.r;
import io.reactivex.internal.operators.single.l_2;
import io.reactivex.j_2;
import io.reactivex.k_2;
import io.reactivex.m_2;
import io.reactivex.p;
import io.reactivex.q;
import io.reactivex.s;
import io.reactivex.schedulers.a;
import io.reactivex.t;
import io.reactivex.x;
import io.reactivex.y;

/**
 * Subscribes each reactive type on the background scheduler a.c and delivers results on the
 * Android main thread.
 */
public class SchedulerTransformer implements q, y, k_2, io.reactivex.e_2 {

	@Override
	public x b(final t upstream) {
		t subscribed = upstream.s(a.c);
		s mainThread = io.reactivex.android.schedulers.a.a();
		// Checks that the main-thread scheduler is not null before it is used.
		io.reactivex.internal.functions.b.b(mainThread, "scheduler is null");
		return z0.J1(new l_2<>(subscribed, mainThread));
	}

	@Override
	public j_2 c(final io.reactivex.h_2 upstream) {
		s background = a.c;
		io.reactivex.internal.functions.b.b(background, "scheduler is null");
		io.reactivex.h_2 subscribed = z0.H1(new r<>(upstream, background));
		s mainThread = io.reactivex.android.schedulers.a.a();
		io.reactivex.internal.functions.b.b(mainThread, "scheduler is null");
		return z0.H1(new n_2<>(subscribed, mainThread));
	}

	@Override
	public p d(final m_2 upstream) {
		// Here the upstream's own operators apply the two schedulers, while the other methods
		// build the operator objects directly.
		return upstream
				.n(a.c)
				.k(io.reactivex.android.schedulers.a.a());
	}

	@Override
	public io.reactivex.d_2 a(final io.reactivex.b upstream) {
		io.reactivex.b subscribed = upstream.k(a.c);
		s mainThread = io.reactivex.android.schedulers.a.a();
		io.reactivex.internal.functions.b.b(mainThread, "scheduler is null");
		return z0.F1(new io.reactivex.internal.operators.completable.g_2(subscribed, mainThread));
	}
}
