package app.viewmodel;

import android.app.Application;

import app.drm.agent.DrmAgentHost;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;

import i.a.a;

/**
 * Builds a new FragmentViewModel on every get() and reads each provider at that moment. Nothing is
 * cached.
 */
public final class AccountViewModelFactory implements a {

    public final a<Application> applicationProvider;
    public final a<ProfileUseCase> userRepositoryProvider;
    public final a<ReminderUseCase> authRepositoryProvider;
    public final a<DrmAgentHost> featureFlagsProvider;

    public AccountViewModelFactory(a<Application> applicationProvider, a<ProfileUseCase> userRepositoryProvider, a<ReminderUseCase> authRepositoryProvider, a<DrmAgentHost> featureFlagsProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    @Override
    public Object get() {
        // The order must match the constructor: application, ProfileUseCase, ReminderUseCase,
        // DrmAgentHost.
        return new FragmentViewModel(
                this.applicationProvider.get(),
                this.userRepositoryProvider.get(),
                this.authRepositoryProvider.get(),
                this.featureFlagsProvider.get()
        );
    }
}
