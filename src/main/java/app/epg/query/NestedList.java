package app.epg.query;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold a list of Lists ([], [], [], ...).
 * Initialise with first list.
 */
public final class NestedList
{
    /** List of channel, channel, channel, ... */
    public List<List<Object>> lists = null;

    /**
     * Builds the first inner list as [guid, channelNumber], so toJson gives, for example,
     * [["abc",5]].
     */
    public NestedList(String guid, int channelNumber)
    {
        List<Object> shortEpgList = new ArrayList<>();
        shortEpgList.add(guid);
        shortEpgList.add(channelNumber);

        this.lists = new ArrayList<>();
        lists.add(shortEpgList);
    }

    @Override
    public String toString(){
        // Gson writes channelNumber as a number, not a string.
        return new Gson().toJson(lists);
    }
}
