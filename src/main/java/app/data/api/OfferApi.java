package app.data.api;

import app.account2.PairItem;

import io.reactivex.t;

/**
 * Offer lookup turns a payload plus content and provider ids into a pair item.
 */
public interface OfferApi {
    t<PairItem> getOffer(String payload, String contentId, String providerId);
}
