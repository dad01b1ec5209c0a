package app.data.api;

import app.model.ContentRating;

import io.reactivex.t;

/**
 * Account lookup by account and profile returns a content rating.
 */
public interface AccountApi {
    t<ContentRating> getAccount(String accountId, String profileId);
}
