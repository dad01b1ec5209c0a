// Stand-in for the SpotX MoPub adapter's com.brarevio.v4.adapters.mopub.Common (part of the SpotX
// SDK, not served by any registry): merges MoPub's settings and copies them into the ad request.
package com.brarevio.v4.adapters.mopub;

import com.brarevio.v4.SpotXAdRequest;

import java.util.HashMap;
import java.util.Map;

public final class Common {
    private Common() {
    }

    /** The server config's values as text, then the extras, which win on the same key. */
    public static Map<String, String> mergeSettings(Map<String, Object> config, Map<String, String> extras) {
        Map<String, String> merged = new HashMap<>();
        if (config != null) {
            for (Map.Entry<String, Object> entry : config.entrySet()) {
                if (entry.getValue() != null) {
                    merged.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        if (extras != null) {
            merged.putAll(extras);
        }
        return merged;
    }

    /** Copies the settings into the request's parameters. */
    public static void insertParams(SpotXAdRequest request, Map<String, String> settings) {
        request.params.putAll(settings);
    }
}
