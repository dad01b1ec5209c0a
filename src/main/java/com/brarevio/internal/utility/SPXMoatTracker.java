/*
 * Forwards ad player events to a Moat video tracker so that playback of each ad is measured. An
 * ADSTARTED event marks that a new tracker is needed. The next event that carries an ad builds it
 * from the ad's Moat dictionary, its duration and the ad view. Later events are handed to that
 * tracker, each stamped with the playhead last learned from ADTIMECHANGE. Stop, complete, skip and
 * close events end that tracker, and events that arrive while none exists are dropped.
 */
package com.brarevio.internal.utility;

import android.app.Application;
import android.view.View;

import com.brarevio.internal.SPXContext;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXAdRequest;
import com.brarevio.v4.datamodel.SPXConfig;
import com.brarevio.v4.datamodel.SpotXAd;

import ad.webview.a;
import ad.webview.b;
import ad.webview.b0;
import ad.webview.c_2;
import ad.webview.d0;
import ad.webview.d_2;
import ad.webview.e_2;
import ad.webview.g_2;
import ad.webview.i0;
import ad.webview.i_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SPXMoatTracker {
    public final static String TAG = SPXMoatTracker.class.getSimpleName();

    public SpotXAdRequest _request = null;
    public Map<String, String> _moatDict;
    public g_2 _moatVideoTracker = null;
    public String _moatPartnerCode = null;
    /**
     * Playhead in milliseconds, attached to every forwarded event; only ADTIMECHANGE moves it, and
     * building a new tracker resets it to 0.
     */
    public int _playheadMillis = 0;
    public SPXContext _context;

    public SPXConfig _config = null;
    /**
     * Set by ADSTARTED and cleared only after a build is attempted, so a start that comes with a
     * null ad defers the build to the next event that does carry an ad.
     */
    public boolean _createTracker = false;

    /**
     * Runs the Moat setup with the application context taken from the context's activity before
     * storing the context and config, so an activity must be available at construction.
     */
    public SPXMoatTracker(SPXContext ctx, SPXConfig cfg) {
        super();

        // Initialize the Moat framework
        e_2 moatOptions = new e_2();
        c_2 moatFactory = c_2.a();
        moatFactory.b(moatOptions, (Application)ctx.getActivity().getApplicationContext());

        _context = ctx;
        _config = cfg;
    }

    public void setAdRequest(SpotXAdRequest request) {
        this._request = request;
    }

    /**
     * A null code is replaced with a fixed default string, so the field is never set to null here.
     */
    public void setMoatPartnerCode(String code) {
        if (code != null) {
            _moatPartnerCode = code;
        } else {
            _moatPartnerCode = "YOUR_MOAT_PARTNER_CODE";
        }
    }

    public void trackEvent(SpotXAdPlayer.AdEvent  event, JSONObject data, SpotXAd  ad, View adView) {
    
        if (event == SpotXAdPlayer.AdEvent.ADSTARTED) {
            _createTracker = true;
        }

        // Any existing tracker is ended before a new one replaces it, so a replayed or overlapping
        // ad never leaves two trackers active.
        if (_createTracker && ad != null) {
            if (_moatVideoTracker != null) {
                _moatVideoTracker.a();
                _moatVideoTracker = null;
            }

            _playheadMillis = 0;
            
            // Each dictionary value is stored through toString(); if reading a key throws, the
            // copy stops there and the tracker is built from the entries read so far.
            _moatDict = new HashMap<String, String>(9);

            try {
                Iterator<String> iterator = ad.moatDictionary.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object obj = ad.moatDictionary.get(key);
                    _moatDict.put(key, obj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If constructing d0 throws, the exception is passed to b0.b and i0 is used instead,
            // so a tracker build is still attempted.
            d_2 factory;
            try {
                factory = new d0();
            } catch (Exception e) {
                b0.b(e);
                factory = new i0();
            }
            
            _moatVideoTracker = factory.a(new i_2(_config.getMoatPartnerCode()));

            if (_moatVideoTracker == null) {
                SPXLog.e(TAG, "Error creating MOAT ReactiveVideoTracker");
            } else {
                // The duration is converted to whole milliseconds and truncated, e.g. 15.25
                // becomes 15250.
                int duration = (int)(ad.duration * 1000.0);
                _moatVideoTracker.d(_moatDict, duration, adView);
            }

            _createTracker = false;
        }

        // With no tracker (before the first start, after a terminal event, or after a failed
        // build), the event is ignored.
        if (_moatVideoTracker == null) {
            return;
        }

        switch (event) {

            case ADPLAYING:
                a trdevent0 = new a(
                    b.AD_EVT_PLAYING,
                    _playheadMillis  
                );
                
                _moatVideoTracker.b(trdevent0);
                break;

            case ADPAUSED: 
                a trdevent1 = new a(
                    b.AD_EVT_PAUSED,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent1);
                break;

            case ADSTARTED:
                // report both start and playing so that a replayed ad is tracked correctly
                a trdevent2 = new a(
                    b.AD_EVT_START,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent2);

                a trdevent3 = new a(
                    b.AD_EVT_PLAYING,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent3);
                break;

            case ADSTOPPED:
                a trdevent4 = new a(
                    b.AD_EVT_STOPPED,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent4);

                // finish tracking and release the tracker
                _moatVideoTracker.a();
                _moatVideoTracker = null;
                break;

            case ADVOLUMECHANGE:
                a trdevent5 = new a(
                    b.AD_EVT_VOLUME_CHANGE,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent5);
                break;
                
            // The event's "data" value is multiplied by 1000 and truncated, e.g. 2.5 gives a
            // playhead of 2500; if the key is missing or not numeric the playhead is left
            // unchanged.
            case ADTIMECHANGE:
                try {
                    double millis = data.getDouble("data");
                    _playheadMillis = (int)((double)millis * 1000);
                } catch (JSONException e) { }
                break;

            case ADVIDEOFIRSTQUARTILE:
                a trdevent6 = new a(
                    b.AD_EVT_FIRST_QUARTILE,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent6);
				break;

            case ADVIDEOMIDPOINT:
                a trdevent7 = new a(
                    b.AD_EVT_MID_POINT,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent7);
				break;

            case ADVIDEOTHIRDQUARTILE:
                a trdevent8 = new a(
                    b.AD_EVT_THIRD_QUARTILE,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent8);
				break;

            case ADVIDEOCOMPLETE:
                a trdevent82 = new a(
                    b.AD_EVT_COMPLETE,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent82);

                // finish tracking and release the tracker
                _moatVideoTracker.a();
                _moatVideoTracker = null;
                break;

            // A skip and a user close are both reported as the same skipped event and both end the
            // tracker.
            case ADSKIPPED:
            case ADUSERCLOSE:
                a trdevent83 = new a(
                    b.AD_EVT_SKIPPED,
                    _playheadMillis
                );

                _moatVideoTracker.b(trdevent83);

                // finish tracking and release the tracker
                _moatVideoTracker.a();
                _moatVideoTracker = null;

				break;

            default:
                break;
        }
    }
}
