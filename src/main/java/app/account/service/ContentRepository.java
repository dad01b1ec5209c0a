/*
 * Builds Preferences for an account from translation data. getProduct fetches the latest data for
 * the account id, splits it into locale groups and fetches the translations for each group. It
 * then collects the results into a list, turns that list into a map and wraps the map as the
 * result. The field is used without a null check, so a null one throws a NullPointerException when
 * getProduct is called.
 */
package app.account.service;

import app.content.factory.TranslationRepository;
import app.data.api.ProductApi;
import app.model.Preferences;
import app.remote.model.PreferManagerRoot;

public final class ContentRepository implements ProductApi {

    public TranslationRepository repository;

    public ContentRepository(TranslationRepository remoteDataSource) {
        this.repository = remoteDataSource;
    }

    @Override
    public io.reactivex.Single<Preferences> getProduct(String accountId) {
        TranslationRepository translationRepository = this.repository;
        return translationRepository.translationService.fetchLatest(accountId).toFlowable().flatMap(TranslationRepository::toLocaleList)
                .flatMap(item -> translationRepository.fetchLocaleTranslations((PreferManagerRoot.PreferGroup) item))
                .toList().map(list -> TranslationRepository.pairsToMap((java.util.List) list))
                .map(data -> TranslationRepository.wrapTranslations((java.util.Map) data));
    }

}
