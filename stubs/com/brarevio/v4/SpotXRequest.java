// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.SpotXRequest (not served by any registry):
// what an ad player asks the ad server for.
package com.brarevio.v4;

import java.util.HashMap;
import java.util.Map;

public class SpotXRequest {
    public String channel;
    public final Map<String, String> params = new HashMap<>();
}
