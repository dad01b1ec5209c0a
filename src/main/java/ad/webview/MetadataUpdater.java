/*
 * Scheduled task that sends an UPDATE_METADATA broadcast through the app-wide
 * LocalBroadcastManager and cancels TrackerHub's metadataFuture once no bridge is tracked.
 */
package ad.webview;

import android.content.Context;
import android.content.Intent;

public class MetadataUpdater implements Runnable {

  public final TrackerHub tracker;
  public final Context context;

  public MetadataUpdater(TrackerHub tracker, Context context) {
    this.tracker = tracker;
    this.context = context;
  }

  @Override
  public void run() {
    try {
      Intent intent = new Intent("UPDATE_METADATA");
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
      // trackedBridges is weak-keyed, so bridges that are garbage-collected also drop out of it.
      if (tracker.trackedBridges.isEmpty()) {
        tracker.metadataFuture.cancel(true);
      }
    }
    catch (Exception e) {
      BridgeException.log(e);
    }
  }
}
