/*
 * Declares an Rx call that loads a list of VodContent entries for an id.
 */
package app.data.api;

import app.media.model.VodContent;

import io.reactivex.Single;

import java.util.List;

public interface ProviderApi {
    Single<List<VodContent>> getProviders(String id);
}
