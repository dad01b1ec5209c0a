/*
 * Declares a paged Rx call for StreamInfo lists by id, with a refresh flag.
 */
package app.data.api;

import app.media.model.StreamInfo;

import io.reactivex.Single;

import java.util.List;

public interface PlaylistApi {
    Single<List<StreamInfo>> getPlaylist(String id, int page, boolean refresh);
}
