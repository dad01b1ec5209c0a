/*
 * Reads the login state and the user's login payload straight from the DrmManager repository. Both
 * calls are synchronous and never go through the base scheduler.
 */
package app.usecase;

import app.account2.LoginPayload;
import app.data.api.DrmManager;

public final class ProfileUseCase extends BaseUseCase {

    public DrmManager repository;

    public ProfileUseCase(DrmManager drmManager, SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.repository = drmManager;
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public LoginPayload getProfile() {
        return repository.getUserInfo();
    }
}
