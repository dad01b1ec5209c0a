package ad.webview;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Singleton class that holds the active bridges, view trackers and the 
 * scheduled update tasks. 
 */
public class TrackerHub {
  
  /**
   * Shared instance; the public constructor still allows separate hubs, each with its own
   * scheduler thread.
   */
  public static final TrackerHub instance = new TrackerHub();
  
  public TrackerHub() {
  }
  
  /**
   * Active bridges that are listening to data update periodically. 
   */
  public final Map<JavaScriptBridge, String> trackedBridges = new WeakHashMap<>();
  
  /**
   * Representations of active view trackers. 
   */
  public final Map<ViewTracker, String> trackedViews = new WeakHashMap<>();
  
  /**
   * Scheduled loopers that perform periodical tasks. 
   */
  public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  
  /**
   * Future of the periodic view info update task. 
   */
  public ScheduledFuture<?> viewUpdateFuture;
  
  /**
   * Future of the periodic metadata update task. 
   */
  public ScheduledFuture<?> metadataFuture;
}
