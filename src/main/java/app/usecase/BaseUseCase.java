package app.usecase;

import io.reactivex.b;
import io.reactivex.t;

/**
 * Base for the use cases; the provider is asked for a scheduler on each call, not cached.
 */
public abstract class BaseUseCase {
    public SchedulerProvider schedulerProvider;

    public BaseUseCase(SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    public b scheduleCompletable(b completable) {
        return completable.k(this.schedulerProvider.scheduler());
    }

    public <T> t<T> scheduleSingle(t<T> single) {
        return single.s(this.schedulerProvider.scheduler());
    }

}
