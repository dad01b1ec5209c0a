package app.data.api;

import app.media.model.MediaContent;
import app.media.model.StreamInfo;

import io.reactivex.t;

import java.util.List;

import app.util.Pair;

/**
 * Channel pages come back with an integer alongside the page of media items.
 */
public interface ChannelApi {
    t<List<StreamInfo>> getChannels(String id);

    t<Pair<Integer, List<MediaContent>>> getChannelPage(String channelId, String categoryId, Integer page, Integer pageSize);
}
