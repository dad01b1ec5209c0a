/*
 * Use case that only binds a ProductApi repository to the scheduler base and adds no operations.
 */
package app.usecase;

import app.data.api.ProductApi;

public final class LiveUseCase extends BaseUseCase{

    public ProductApi repository;

    public LiveUseCase(ProductApi productApi, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        repository = productApi;
    }
}
