/*
 * Supplies the RxJava Scheduler that BaseUseCase passes to subscribeOn.
 */
package app.usecase;

public interface SchedulerProvider {
    io.reactivex.Scheduler scheduler();
}
