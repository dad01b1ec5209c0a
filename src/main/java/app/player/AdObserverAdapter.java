/*
 * Supplies SpotXAdPlayer observers with one shared ad request and empty defaults for every
 * playback callback, so a subclass overrides only the events it handles.
 */
package app.player;

import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXAdRequest;
import com.brarevio.v4.SpotXRequest;
import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;

public abstract class AdObserverAdapter implements SpotXAdPlayer.Observer {

    /**
     * Final, so no subclass can change the key or channel; each call builds a new SpotXAdRequest.
     */
    @Override public final SpotXRequest requestForPlayer(SpotXAdPlayer player) {
        final SpotXAdRequest implementAdRequest =
                new SpotXAdRequest("YOUR_SPOTX_API_KEY");
        implementAdRequest.channel = "YOUR_SPOTX_CHANNEL_ID";
        return implementAdRequest;
    }

    @Override public void onStart(SpotXAd ad) {
    }

    @Override public void onComplete(SpotXAd ad) {
    }

    @Override public void onUserClose(SpotXAd ad) {
    }

    @Override public void onPause(SpotXAd ad) {
    }

    @Override public void onTimeUpdate(SpotXAd ad, double seconds) {
    }

    @Override public void onSkip(SpotXAd ad) {
    }

    @Override public void onClick(SpotXAd ad) {
    }

    @Override public void onGroupStart(SpotXAdGroup adGroup) {
    }
}
