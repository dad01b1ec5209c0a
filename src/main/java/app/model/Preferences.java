/*
 * Nested lookup table read by Gson from preference_list, mapping a group name to a key name to a
 * list of string pairs.
 */
package app.model;

import androidx.core.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Preferences {

    @com.google.gson.annotations.SerializedName("preference_list")
    public final Map<String, Map<String, List<Pair<String, String>>>> preferenceList;

    public Preferences(Map<String, Map<String, List<Pair<String, String>>>> map) {
        this.preferenceList = map;
    }

    /**
     * Returns a fresh empty list when either the group or the key is absent, otherwise the stored
     * list itself, so a missing entry never yields null.
     */
    public List<Pair<String, String>> findPreferences(String group, String key) {
        ArrayList arrayList = new ArrayList();
        Map map = this.preferenceList.get(group);
        if (map == null) {
            return arrayList;
        }
        List<Pair<String, String>> list = (List<Pair<String, String>>) map.get(key);
        return list == null ? new ArrayList<>() : list;
    }
}
