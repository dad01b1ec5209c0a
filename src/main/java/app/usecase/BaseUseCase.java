/*
 * Base for use cases. It applies the injected scheduler through subscribeOn to Single and
 * Completable sources, so their subscription work runs on that scheduler. scheduler() is read on
 * each call.
 */
package app.usecase;

import io.reactivex.Completable;
import io.reactivex.Single;

public abstract class BaseUseCase {
    public SchedulerProvider schedulerProvider;

    public BaseUseCase(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    public Completable scheduleCompletable(Completable completable) {
        return completable.subscribeOn(this.schedulerProvider.scheduler());
    }

    public <T> Single<T> scheduleSingle(Single<T> single) {
        return single.subscribeOn(this.schedulerProvider.scheduler());
    }

}
