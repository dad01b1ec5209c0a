/*
 * Injection provider that builds a fresh FragmentViewModel on each get call, pulling one value
 * from each of four stored providers. It implements the raw Provider type, so get returns Object
 * and callers must cast the result.
 */
package app.viewmodel;

import android.app.Application;

import app.drm.agent.DrmAgentHost;
import app.usecase.ProfileUseCase;
import app.usecase.ReminderUseCase;

import javax.inject.Provider;

public final class AccountViewModelFactory implements Provider {

    public final Provider<Application> applicationProvider;
    public final Provider<ProfileUseCase> userRepositoryProvider;
    public final Provider<ReminderUseCase> authRepositoryProvider;
    public final Provider<DrmAgentHost> featureFlagsProvider;

    public AccountViewModelFactory(Provider<Application> applicationProvider, Provider<ProfileUseCase> userRepositoryProvider, Provider<ReminderUseCase> authRepositoryProvider, Provider<DrmAgentHost> featureFlagsProvider) {
        this.applicationProvider = applicationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    @Override
    public Object get() {
        // Argument order must match the FragmentViewModel constructor: Application,
        // ProfileUseCase, ReminderUseCase, then DrmAgentHost. The field names do not follow those
        // types, so go by the generic parameters.
        return new FragmentViewModel(
                this.applicationProvider.get(),
                this.userRepositoryProvider.get(),
                this.authRepositoryProvider.get(),
                this.featureFlagsProvider.get()
        );
    }
}
