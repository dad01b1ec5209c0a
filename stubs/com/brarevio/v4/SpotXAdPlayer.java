// Stand-in for the SpotX video-ad SDK's ad player, com.brarevio.v4.SpotXAdPlayer (the SDK is not
// served by any registry): observers are asked for the ad request and told about the ads and their
// playback. No ad server answers this stand-in, so every load ends with no ads.
package com.brarevio.v4;

import android.app.Activity;

import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;
import com.brarevio.v4.exceptions.SPXNoAdsException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SpotXAdPlayer {

    public interface Observer {
        SpotXRequest requestForPlayer(SpotXAdPlayer player);

        void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup group, Exception error);

        void onGroupStart(SpotXAdGroup group);

        void onStart(SpotXAd ad);

        void onPlay(SpotXAd ad);

        void onPause(SpotXAd ad);

        void onTimeUpdate(SpotXAd ad, double seconds);

        void onClick(SpotXAd ad);

        void onComplete(SpotXAd ad);

        void onSkip(SpotXAd ad);

        void onUserClose(SpotXAd ad);

        void onError(SpotXAd ad, Exception error);

        void onGroupComplete(SpotXAdGroup group);
    }

    public enum AdEvent {
        ADSTARTED,
        ADPLAYING,
        ADPAUSED,
        ADSTOPPED,
        ADVOLUMECHANGE,
        ADTIMECHANGE,
        ADVIDEOFIRSTQUARTILE,
        ADVIDEOMIDPOINT,
        ADVIDEOTHIRDQUARTILE,
        ADVIDEOCOMPLETE,
        ADSKIPPED,
        ADUSERCLOSE
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private boolean shutdown;

    public void registerObserver(Observer observer) {
        observers.add(observer);
    }

    public void unregisterAll() {
        observers.clear();
    }

    /** Asks the observers for the request, then tells them what loaded: here never any ads. */
    public void load(Activity activity) {
        if (shutdown) {
            return;
        }
        SpotXRequest request = null;
        for (Observer observer : observers) {
            SpotXRequest asked = observer.requestForPlayer(this);
            if (request == null) {
                request = asked;
            }
        }
        Exception error = request == null
                ? new SPXNoAdsException("no ad request", null)
                : new SPXNoAdsException("no ads for channel " + request.channel, null);
        for (Observer observer : observers) {
            observer.onLoadedAds(this, null, error);
        }
    }

    /** Plays the loaded ads; a load here never finds any, so there is nothing to play. */
    public void start() {
    }

    private void _shutdown() {
        shutdown = true;
        observers.clear();
    }
}
