/*
 * Declares an Rx call that turns a payload plus content and provider ids into a PairItem.
 */
package app.data.api;

import app.account2.PairItem;

import io.reactivex.Single;

public interface OfferApi {
    Single<PairItem> getOffer(String payload, String contentId, String providerId);
}
