/*
 * Holds a SubscriptionApi reference in the final field catalog.
 */
package app.usecase;

import app.data.api.SubscriptionApi;

public class CatalogHolder {

    public final SubscriptionApi catalog;

    public CatalogHolder(SubscriptionApi subscriptionApi) {
        catalog = subscriptionApi;
    }
}
