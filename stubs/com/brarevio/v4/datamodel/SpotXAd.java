// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.datamodel.SpotXAd (not served by any
// registry): one ad, its length in seconds and its Moat ids.
package com.brarevio.v4.datamodel;

import org.json.JSONObject;

public class SpotXAd {
    public double duration;
    public JSONObject moatDictionary = new JSONObject();
}
