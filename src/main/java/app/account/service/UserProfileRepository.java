/*
 * Loads configuration lazily on subscription: the envelope from loadConfig becomes an ItemList and
 * then passes through ConfigRepository.requireEnabled. saveConfig runs only on the item that step
 * emits, so a failure there skips saving. A null repository throws before the Single is built.
 */
package app.account.service;

import app.account2.ItemList;
import app.content.factory.ConfigRepository;
import app.data.api.ConfigApi;
import app.search.envelope.ListEnvelope;

public final class UserProfileRepository implements ConfigApi {

    public ConfigRepository repository;

    public UserProfileRepository(ConfigRepository fullAccountService) {
        repository = fullAccountService;
    }

    @Override
    public io.reactivex.Single<ItemList> getConfig() {
        ConfigRepository configRepository = repository;
        if (configRepository == null) {
            throw null;
        }
        return io.reactivex.Single.defer(() -> configRepository.loadConfig())
                .map(item -> configRepository.toConfigResult((ListEnvelope) item))
                .flatMap(item -> ConfigRepository.requireEnabled((ItemList) item))
                .doOnSuccess(item -> configRepository.saveConfig((ItemList) item));
    }
}
