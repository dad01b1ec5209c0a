// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.SpotXAdRequest (not served by any
// registry): an ad request made with the publisher's API key.
package com.brarevio.v4;

public class SpotXAdRequest extends SpotXRequest {
    public final String apiKey;

    public SpotXAdRequest(String apiKey) {
        this.apiKey = apiKey;
    }
}
