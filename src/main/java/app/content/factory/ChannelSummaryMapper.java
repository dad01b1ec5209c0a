package app.content.factory;

import app.model.ContentRating;
import app.network.api.MapPostService;
import app.push.mapper.ProgrammeMapper;
import app.remote.model.SelfCareResponse;

public final class ChannelSummaryMapper {
    public MapPostService channelService;
    public ProgrammeMapper channelMapper;

    public ChannelSummaryMapper(MapPostService channelService, ProgrammeMapper channelMapper) {
        this.channelService = channelService;
        this.channelMapper = channelMapper;
    }

    /**
     * Copies id, label and description; null label or description become "" so the rating never
     * holds null text.
     */
    public ContentRating toChannelSummary(SelfCareResponse summary) {
        int id = summary.id;
        String label = summary.label;
        String safeLabel = label == null ? "" : label;
        String description = summary.description;
        String safeDescription = description != null ? description : "";
        return new ContentRating(id, safeLabel, safeDescription, null);
    }
}
