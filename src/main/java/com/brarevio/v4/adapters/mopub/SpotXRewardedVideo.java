/*
 * Adapts a SpotX interstitial player to MoPub's rewarded-video custom event. checkAndInitializeSdk
 * saves the activity, then loadWithSdkInitialized builds a SpotX request from merged network and
 * local settings, records the reward, and starts a player that observes this object. The player
 * takes the request once through requestForPlayer and reports load, playback, click and completion
 * events, which are forwarded to MoPubRewardedVideoManager under the "spotx" network id.
 * _isAdAvailable tracks whether a loaded ad can be shown, and onInvalidate resets the player and
 * reward state.
 */
package com.brarevio.v4.adapters.mopub;

import android.app.Activity;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.brarevio.internal.utility.Assert;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXAdRequest;
import com.brarevio.v4.SpotXInterstitialAdPlayer;
import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;
import com.brarevio.v4.exceptions.SPXNoAdsException;

import java.util.Map;

public class SpotXRewardedVideo
extends CustomEventRewardedVideo
implements SpotXAdPlayer.Observer
{
  final static public String SPOTX_AD_NETWORK_CONSTANT = "spotx";
  final static public String TAG = "SpotXRewardedVideo";

  static {
    // Checks, when the class loads, that the MoPub rewarded-video manager class is on the
    // classpath, giving this message if it is not.
    Assert.classpath("com.mopub.mobileads.MoPubRewardedVideoManager", "Unable to locate MoPub SDK");
  }

  /**
   * Per-ad-unit settings an app registers with MoPub; loadWithSdkInitialized lets non-empty values
   * here replace the API key and channel from the network configuration.
   */
  public static class SpotXMediationSettings implements MediationSettings {
    public final String _channelID;
    public String _apikey;

    private SpotXMediationSettings(Builder builder) {
      _apikey = builder._apikey;
      _channelID = builder._channelID;
    }

    public static class Builder {
      public String _apikey;
      public String _channelID;

      public Builder() {}

      /**
       * @param apikey the SpotX API key
       * @return this Builder, for method chaining.
       */
      public Builder withApiKey(String apikey){
        _apikey = apikey;
        return this;
      }

      /**
       * @param channelID the SpotX channel ID
       * @return this Builder, for method chaining.
       */
      public Builder withChannelId(String channelID){
        this._channelID = channelID;
        return this;
      }

      /**
       * Creates a new SpotXMediationSettings instance.
       * @return a MediationSettings object.
       */
      public SpotXMediationSettings build(){
        return new SpotXMediationSettings(this);
      }
    }
  }


  public Activity _activity;
  public SpotXAdRequest _adRequest;
  public SpotXInterstitialAdPlayer _player;

  /**
   * Set only when the player reports a successful load; cleared on playback error, on group
   * completion and on invalidation.
   */
  public boolean _isAdAvailable = false;

  public String _rewardLabel = "";
  /**
   * Amount granted when no parseable reward_amount is configured; onInvalidate restores this same
   * start value.
   */
  public int    _rewardAmount = -123;

  @Override
  public boolean checkAndInitializeSdk(Activity activity, Map<String, Object> map, Map<String, String> map1) {
    _activity = activity;
    return false;
  }

  @Override
  public void loadWithSdkInitialized(Activity activity, Map<String, Object> config, Map<String, String> ext) {
    String adUnitId = (String) config.get("com_mopub_ad_unit_id");
    Map<String,String> excontent = Common.mergeSettings(config, ext);
    // Local settings are applied after the merge so they take precedence, but only when non-empty:
    // with a merged apikey of "a" and a settings apikey of "", the request keeps "a".
    SpotXMediationSettings settings = MoPubRewardedVideoManager.getInstanceMediationSettings(SpotXMediationSettings.class, adUnitId);
    if (settings != null) {
      if (settings._apikey != null && !settings._apikey.isEmpty()) {
        excontent.put("apikey", settings._apikey);
      }
      if (settings._channelID != null && !settings._channelID.isEmpty()) {
        excontent.put("channel_id", settings._channelID);
      }
    }
    // Both keys are required; if either is missing the load fails as a configuration error and no
    // player is created.
    if(!excontent.containsKey("apikey") || !excontent.containsKey("channel_id")){
      fail(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
      return;
    }
    _adRequest = new SpotXAdRequest(excontent.get("apikey"));
    _adRequest.channel = excontent.get("channel_id");
    parseReward(excontent);

    Common.insertParams(_adRequest, excontent);

    _player = new SpotXInterstitialAdPlayer();
    // Registering before load lets the player pull the request through requestForPlayer and report
    // onLoadedAds back to this adapter.
    _player.registerObserver(this);
    _player.load( _activity );
  }

  @Override
  public void showVideo() {
    SpotXInterstitialAdPlayer player = _player;
    // Nothing is shown if no player exists, as before a load or after onInvalidate.
    if (player != null) {
      player.start();
    }
  }

  @Override
  public boolean hasVideoAvailable() {
    return _isAdAvailable;
  }

  @Override
  public LifecycleListener getLifecycleListener() {
    return null;
  }

  @Override
  public String getAdNetworkId() {
    return SPOTX_AD_NETWORK_CONSTANT;
  }

  @Override
  public void onInvalidate() {
    _player = null;
    _isAdAvailable = false;
    _rewardLabel = "";
    _rewardAmount = -123;
  }

  @Override
  public SpotXAdRequest requestForPlayer(SpotXAdPlayer player) {
    // Hands the pending request over once and clears it, so a second call returns null until the
    // next load builds a new request.
    SpotXAdRequest r = _adRequest;
    _adRequest = null;
    return r;
  }

  @Override
  public void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup group, Exception error) {
    // A no-ads exception maps to no-fill and any other error to unspecified; only a load with no
    // error marks the ad available.
    if( error != null ) {
      if( error instanceof SPXNoAdsException ) {
        fail(MoPubErrorCode.NETWORK_NO_FILL);
      } else {
        fail(MoPubErrorCode.UNSPECIFIED);
      }
    } else {
      _isAdAvailable = true;
      MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(SpotXRewardedVideo.class, SPOTX_AD_NETWORK_CONSTANT);
    }
  }

  @Override
  public void onGroupStart(SpotXAdGroup group) {
    MoPubRewardedVideoManager.onRewardedVideoStarted(SpotXRewardedVideo.class,SPOTX_AD_NETWORK_CONSTANT);
  }

  @Override
  public void onTimeUpdate(SpotXAd ad, double time) {}

  @Override
  public void onPlay(SpotXAd ad) {}

  @Override
  public void onStart(SpotXAd ad) {}

  @Override
  public void onPause(SpotXAd ad) {}

  @Override
  public void onClick(SpotXAd ad) {
    MoPubRewardedVideoManager.onRewardedVideoClicked(SpotXRewardedVideo.class, SPOTX_AD_NETWORK_CONSTANT);
  }

  @Override
  public void onSkip(SpotXAd ad) {}

  @Override
  public void onComplete(SpotXAd ad) {}

  @Override
  public void onUserClose(SpotXAd ad) {}

  @Override
  public void onError(SpotXAd ad, Exception error) {
    // Reported through the load-failure callback, and the ad is marked unavailable.
    fail(MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
    _isAdAvailable = false;
  }

  @Override
  public void onGroupComplete(SpotXAdGroup group) {
    // Grants the configured reward once the whole ad group finishes, then marks the ad consumed so
    // hasVideoAvailable returns false.
    MoPubRewardedVideoManager.onRewardedVideoCompleted(SpotXRewardedVideo.class, SPOTX_AD_NETWORK_CONSTANT, MoPubReward.success(_rewardLabel, _rewardAmount));
    _isAdAvailable = false;
  }

  @Override
  public CustomEventRewardedVideo.CustomEventRewardedVideoListener getVideoListenerForSdk() {
    return null;
  }

  private void fail(MoPubErrorCode error){
    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(SpotXRewardedVideo.class,SPOTX_AD_NETWORK_CONSTANT, error);
  }

  /**
   * Reads the reward from the merged settings; a non-numeric amount such as "ten" is ignored and
   * keeps the current value, which is -123 on a fresh instance.
   */
  private void parseReward(Map<String, String> excontent) {
    if (excontent.containsKey("reward_amount")){
      try {
        _rewardAmount = Integer.parseInt(excontent.get("reward_amount"));
      } catch (NumberFormatException e){
        // do nothing
      }
    }

    if (excontent.containsKey("reward_label")){
      _rewardLabel = excontent.get("reward_label");
    }
  }
}
