/*
 * Keeps channels and their programme lists as parallel lists, where the programmes at index i
 * belong to channel i.
 */
package epg.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelGuide {
    public List<Channel> channels;

    public ChannelGuide() {
        channels = new ArrayList<>();
        programs = new ArrayList<>();
    }

    public List<List<EpgEvent>> programs;

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    public int getChannelCount() {
        return channels.size();
    }

    public List<EpgEvent> getPrograms(int channelPosition) {
        // A channel with no programme list yet gets a new empty list instead of an index error;
        // adding to that list does not store it in the guide.
        if (channelPosition >= programs.size()) {
            return new ArrayList<>();
        }
        return programs.get(channelPosition);
    }

    public boolean hasChannels() {
        return !channels.isEmpty();
    }
}
