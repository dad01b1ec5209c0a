/*
 * Holds a VodService and offers channelsOrEmpty, which returns an EditorialList's editorials or a
 * new empty ArrayList when that field is null, so callers can iterate over the result without a
 * null check.
 */
package app.content.factory;

import app.content.editorial.EditorialList;
import app.network.api.VodService;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListMapper {
    public VodService channelDataSource;

    public ChannelListMapper(VodService channelDataSource) {
        this.channelDataSource = channelDataSource;
    }

    public static List channelsOrEmpty(EditorialList channels) {
        if (channels.editorials == null) {
            return new ArrayList();
        } else {
            return channels.editorials;
        }
    }
}
