// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.SpotXInterstitialAdPlayer (not served by
// any registry): the ad player that shows its ads full screen.
package com.brarevio.v4;

public class SpotXInterstitialAdPlayer extends SpotXAdPlayer {
    public SpotXInterstitialAdPlayer() {
    }
}
