/*
 * Declares Rx calls that fetch a subscription token for an account and product and that subscribe,
 * renew or unsubscribe that account from the product.
 */
package app.data.api;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SubscriptionApi {
    Completable renewSubscription(String accountId, String productId, String token, String extra);

    Single<String> getSubscriptionToken(String accountId, String productId);

    Completable subscribe(String accountId, String productId, String token);

    Completable unsubscribe(String accountId, String productId);
}
