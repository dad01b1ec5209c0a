// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.SpotXInlineAdPlayer (not served by any
// registry): the ad player that shows its ads inside the given container.
package com.brarevio.v4;

import android.view.ViewGroup;

public class SpotXInlineAdPlayer extends SpotXAdPlayer {
    public final ViewGroup container;

    public SpotXInlineAdPlayer(ViewGroup container) {
        this.container = container;
    }
}
