/*
 * Declares Rx calls that load StreamInfo entries for an id, and one page of MediaContent for a
 * channel and category, returned paired with an Integer.
 */
package app.data.api;

import app.media.model.MediaContent;
import app.media.model.StreamInfo;

import io.reactivex.Single;

import java.util.List;

import androidx.core.util.Pair;

public interface ChannelApi {
    Single<List<StreamInfo>> getChannels(String id);

    Single<Pair<Integer, List<MediaContent>>> getChannelPage(String channelId, String categoryId, Integer page, Integer pageSize);
}
