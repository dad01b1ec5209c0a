/*
 * Turns each string a JavaScriptBridge's script returns into bridge state: null, "null" or "false"
 * is a miss that raises attempts, "true" marks the ad found and resets attempts, and any other
 * text changes no state.
 */
package ad.webview;

import android.webkit.ValueCallback;

import f.d.c.a.j0.a.z0;

public class JsResultCallback implements ValueCallback {

  public JsResultCallback(JavaScriptBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void onReceiveValue(Object o) {
    String str = (String) o;
    
    //the script has not found the ad yet
    if (str == null || str.equalsIgnoreCase("null") || str.equalsIgnoreCase("false")) {
      z0.e(3, "JavaScriptBridge", bridge, "Received value is:"+(str != null ? "(String)"+str : "null"));
      // Checked before the increment, so giveUp first runs on the 151st straight miss (attempts
      // 150), then on every later miss until a "true" resets the count.
      if (this.bridge.attempts >= 150) {
        z0.e(3, "JavaScriptBridge", bridge, "Giving up on finding ad");
        bridge.giveUp();
      }
      bridge.attempts++;
      
      //check that bridge at least was able to connect
      if (str != null && str.equalsIgnoreCase("false") && !bridge.connected) {
        bridge.connected = true;
        z0.e(3, "JavaScriptBridge", bridge, "Bridge connection established");
      }
      
      return;
    }
    
    if (str.equalsIgnoreCase("true")) {
      // adFound limits onAdFound to one call per bridge, even when "true" keeps arriving.
      if (!bridge.adFound) {
        bridge.adFound = true;
        z0.e(3, "JavaScriptBridge", bridge, "Javascript has found ad");
        bridge.onAdFound();
      }
      bridge.attempts = 0;
      return;
    }
    
    z0.e(3, "JavaScriptBridge", bridge, "Received unusual value from Javascript:" + str);
  }

  public final JavaScriptBridge bridge;
}
