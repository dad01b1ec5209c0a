package app.data.api;

import io.reactivex.b;
import io.reactivex.t;

/**
 * Subscription writes complete without a value; only token retrieval returns data.
 */
public interface SubscriptionApi {
    b renewSubscription(String accountId, String productId, String token, String extra);

    t<String> getSubscriptionToken(String accountId, String productId);

    b subscribe(String accountId, String productId, String token);

    b unsubscribe(String accountId, String productId);
}
