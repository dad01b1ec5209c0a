package app.account.service;

import app.content.factory.TranslationRepository;
import app.data.api.ProductApi;
import app.model.Preferences;
import app.remote.model.PreferManagerRoot;

/**
 * Loads the locale list, fetches translations for each locale, then collects the pairs into one
 * map for the Preferences result.
 */
public final class ContentRepository implements ProductApi {

    public TranslationRepository repository;

    public ContentRepository(TranslationRepository remoteDataSource) {
        this.repository = remoteDataSource;
    }

    @Override
    public io.reactivex.t<Preferences> getProduct(String accountId) {
        TranslationRepository translationRepository = this.repository;
        // There is no null check here, unlike the other repositories, so a null repository fails
        // at this line.
        return translationRepository.translationService.a(accountId).u().e(TranslationRepository::toLocaleList)
                .e(item -> translationRepository.fetchLocaleTranslations((PreferManagerRoot.PreferGroup) item))
                .l().m(TranslationRepository::pairsToMap)
                .m(TranslationRepository::wrapTranslations);
    }

}
