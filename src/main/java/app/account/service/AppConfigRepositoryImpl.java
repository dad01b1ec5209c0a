/*
 * Fetches the offer for a product by asking configSource.api for entitlements with fixed SDK and
 * platform labels, converting the response with configSource.toLicense, and handing that result
 * with urlId to LicenseMapper.requireLicense.
 */
package app.account.service;

import app.account2.PairItem;
import app.content.factory.LicenseMapper;
import app.data.api.OfferApi;

import io.reactivex.Single;

/**
 * Implementation of app config repository
 */
public final class AppConfigRepositoryImpl implements OfferApi {
    public LicenseMapper configSource;

    public AppConfigRepositoryImpl(LicenseMapper configSource) {
        this.configSource = configSource;
    }

    @Override
    public Single<PairItem> getOffer(String prodCode, String urlId, String countryCode) {
        LicenseMapper configSource = this.configSource;
        return configSource.api.getEntitlements("SDKv1", "Android", prodCode, urlId, countryCode)
                .map(response -> configSource.toLicense(response))
                .flatMap(license -> {
                    // The mapped value is cast to PairItem, and the Single returned by
                    // requireLicense decides whether the offer succeeds or fails.
                    return LicenseMapper.requireLicense(urlId, (PairItem) license);
                });
    }

}
