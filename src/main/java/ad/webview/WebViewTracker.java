/*
 * Builds a WebView that has JavaScript on and has storage, file, content, geolocation, pop-up and
 * mixed-content access off. It then attaches a JavaScriptBridge whose mode follows the ad format.
 * The bridge is created in the constructor, so it exists as soon as the tracker does, unless
 * construction failed.
 */
package ad.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Locale;

/**
 * Tracks an ad through a locked-down WebView and its JavaScript bridge.
 */
public class WebViewTracker {

  public static enum AdFormat {
    DISPLAY, VIDEO
  }

  @SuppressLint("SetJavaScriptEnabled")
  public WebViewTracker(Context context, AdFormat adFormat) {
    this.adFormat = adFormat;
    loaded = false;
    // A fixed prefix plus a random integer from 0 to 99999999, so two trackers rarely get the same
    // name.
    bridgeName = String.format(Locale.ROOT, "_moatTracker%d", (int) (1e8 * Math.random()));

    webView = new WebView(context);
    WebSettings ws = webView.getSettings();
    ws.setJavaScriptEnabled(true);
    ws.setAllowContentAccess(false);
    ws.setAllowFileAccess(false);
    ws.setDatabaseEnabled(false);
    ws.setDomStorageEnabled(false);
    ws.setGeolocationEnabled(false);
    ws.setJavaScriptCanOpenWindowsAutomatically(false);
    ws.setSaveFormData(false);
    ws.setAllowFileAccessFromFileURLs(false);
    ws.setAllowUniversalAccessFromFileURLs(false);
    ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    // Set the media mode according to the ad format.
    JavaScriptBridge.Mode mediaMode = JavaScriptBridge.Mode.NATIVE_DISPLAY;
    // DISPLAY keeps NATIVE_DISPLAY; only VIDEO switches to NATIVE_VIDEO.
    if (adFormat == AdFormat.VIDEO) {
      mediaMode = JavaScriptBridge.Mode.NATIVE_VIDEO;
    }

    try {
      bridge = new JavaScriptBridge(webView, mediaMode);
    }
    catch (BridgeException e) {
      BridgeException.log(e);
    }
  }

  public final AdFormat adFormat;
  public final String bridgeName;

  public WebView webView;
  public JavaScriptBridge bridge;
  public Handler handler;
  public Runnable updateTask;
  public boolean loaded;
}
