/*
 * Maps a SelfCareResponse into a ContentRating, using the service and mapper it is given only as
 * stored fields.
 */
package app.content.factory;

import app.model.ContentRating;
import app.network.api.MapPostService;
import app.push.mapper.ProgramMapper;
import app.remote.model.SelfCareResponse;

public final class ChannelSummaryMapper {
    public MapPostService channelService;
    public ProgramMapper channelMapper;

    public ChannelSummaryMapper(MapPostService channelService, ProgramMapper channelMapper) {
        this.channelService = channelService;
        this.channelMapper = channelMapper;
    }

    /**
     * The numeric result becomes the id, selfCareAndroidPhone the label and selfCareAndroidTablet
     * the description; null strings are replaced with empty ones, so ContentRating never receives
     * null text.
     */
    public ContentRating toChannelSummary(SelfCareResponse summary) {
        int id = summary.result;
        String label = summary.selfCareAndroidPhone;
        String safeLabel = label == null ? "" : label;
        String description = summary.selfCareAndroidTablet;
        String safeDescription = description != null ? description : "";
        return new ContentRating(id, safeLabel, safeDescription);
    }
}
