/*
 * Each Android lifecycle callback is wrapped in an event object and passed through dispatch, which
 * forwards it to the target only while the target is still reachable. Holding the target through a
 * WeakReference means that registering this wrapper with the Application does not by itself keep
 * the target alive.
 */
package proto.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Forwards lifecycle events to weakly held callbacks and unregisters itself
 * once those callbacks have been collected.
 */
public final class WeakActivityCallbacks
        implements Application.ActivityLifecycleCallbacks {

  public final WeakReference<Application.ActivityLifecycleCallbacks>
          callbacksRef;
  public final Application application;
  /**
   * Set after the first unregister, so a later dispatch that finds the reference cleared does not
   * call unregister again.
   */
  public boolean dispatchDisabled = false;

  public WeakActivityCallbacks(
          Application application, Application.ActivityLifecycleCallbacks callbacks) {
    this.callbacksRef = new WeakReference<>(callbacks);
    this.application = application;
  }

  /**
   * Any Exception raised by the target or by unregistering is caught here and not passed back to
   * the lifecycle caller.
   */
  public final void dispatch(LifecycleEvent event) {
    try {
      // The reference is read once into a local, so the target cannot be collected between the
      // null check and the dispatch.
      Application.ActivityLifecycleCallbacks callbacks = callbacksRef.get();
      if (callbacks != null) {
        event.dispatchTo(callbacks);
      } else {
        if (!dispatchDisabled) {
                application.unregisterActivityLifecycleCallbacks(this);
          dispatchDisabled = true;
        }
      }
    } catch (final Exception e) {
      //do nothing
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    dispatch(new ActivityCreatedEvent(activity, bundle));
  }

  @Override
  public void onActivityStarted(Activity activity) {
    dispatch(new ActivityStartedEvent(activity));
  }

  @Override
  public void onActivityResumed(Activity activity) {
    dispatch(new ActivityResumedEvent(activity));
  }

  @Override
  public void onActivityPaused(Activity activity) {
    dispatch(new ActivityPausedEvent(activity));
  }

  @Override
  public void onActivityStopped(Activity activity) {
    dispatch(new ActivityStoppedEvent(activity));
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    dispatch(new ActivitySaveStateEvent(activity, bundle));
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    dispatch(new ActivityDestroyedEvent(activity));
  }
}
