/*
 * Scheduled task that sends an UPDATE_VIEW_INFO broadcast through the app-wide
 * LocalBroadcastManager and cancels TrackerHub's viewUpdateFuture once trackedViews is empty.
 */
package ad.webview;

import android.content.Context;
import android.content.Intent;

import f.d.c.a.j0.a.z0;

public class ViewInfoUpdater implements Runnable {

  public final TrackerHub tracker;
  public final Context context;

  public ViewInfoUpdater(TrackerHub tracker, Context context) {
    this.tracker = tracker;
    this.context = context;
  }

  @Override
  public void run() {
    try {
      Intent intent = new Intent("UPDATE_VIEW_INFO");
      androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
      if (tracker.trackedViews.isEmpty()) {
        z0.e(3, "JSUpdateLooper", tracker, "No more active trackers");
        tracker.viewUpdateFuture.cancel(true);
      }
    }
    catch (Exception e) {
      // The catch matters because a ScheduledExecutorService runs a task no more once it throws.
      BridgeException.log(e);
    }
  }
}
