/*
 * Applies one threading rule to Observable, Single, Maybe and Completable: subscribe on the RxJava
 * io scheduler, so upstream work runs there, and deliver results on the Android main thread.
 * Observable uses the public subscribeOn and observeOn operators. The other three build the
 * internal ObserveOn operator, and for Maybe the SubscribeOn operator too, directly after a null
 * check, and pass each through RxJavaPlugins.onAssembly so assembly hooks still see them.
 */
package app.media.util;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.operators.maybe.MaybeObserveOn;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public class SchedulerTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, io.reactivex.CompletableTransformer {

	@Override
	public SingleSource<T> apply(final Single<T> upstream) {
		Single<T> subscribed = upstream.subscribeOn(Schedulers.io());
		Scheduler mainThread = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
		io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread, "scheduler is null");
		// Success, error and completion signals are queued onto the main thread, so downstream
		// code may touch views.
		return RxJavaPlugins.onAssembly(new SingleObserveOn<>(subscribed, mainThread));
	}

	@Override
	public MaybeSource<T> apply(final io.reactivex.Maybe<T> upstream) {
		Scheduler background = Schedulers.io();
		io.reactivex.internal.functions.ObjectHelper.requireNonNull(background, "scheduler is null");
		io.reactivex.Maybe<T> subscribed = RxJavaPlugins.onAssembly(new MaybeSubscribeOn<>(upstream, background));
		Scheduler mainThread = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
		io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread, "scheduler is null");
		return RxJavaPlugins.onAssembly(new MaybeObserveOn<>(subscribed, mainThread));
	}

	@Override
	public ObservableSource<T> apply(final Observable<T> upstream) {
		return upstream
				.subscribeOn(Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	@Override
	public io.reactivex.CompletableSource apply(final io.reactivex.Completable upstream) {
		io.reactivex.Completable subscribed = upstream.subscribeOn(Schedulers.io());
		Scheduler mainThread = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
		io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainThread, "scheduler is null");
		return RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.completable.CompletableObserveOn(subscribed, mainThread));
	}
}
