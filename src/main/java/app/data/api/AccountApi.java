/*
 * Declares one Rx call that loads a ContentRating for an account and profile.
 */
package app.data.api;

import app.model.ContentRating;

import io.reactivex.Single;

public interface AccountApi {
    Single<ContentRating> getAccount(String accountId, String profileId);
}
