/*
 * Declares an Rx call that loads a list of AdBreak entries for an id.
 */
package app.data.api;

import app.media.ads.AdBreak;

import io.reactivex.Single;

import java.util.List;

public interface GenreApi {
    Single<List<AdBreak>> getGenres(String id);
}
