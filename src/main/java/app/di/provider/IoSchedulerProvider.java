package app.di.provider;

import app.usecase.SchedulerProvider;
import io.reactivex.s;

public class IoSchedulerProvider implements SchedulerProvider {

    @Override
    public s scheduler() {
        return io.reactivex.schedulers.a.c;
    }
}
