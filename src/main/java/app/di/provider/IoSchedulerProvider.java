/*
 * Implements SchedulerProvider by always returning RxJava's shared I/O scheduler.
 */
package app.di.provider;

import app.usecase.SchedulerProvider;
import io.reactivex.Scheduler;

public class IoSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler scheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
