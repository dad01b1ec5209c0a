// Stand-in for the ad SDK's activity lifecycle event (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): an activity stopped.
package proto.internal;

import android.app.Activity;
import android.app.Application;

public class ActivityStoppedEvent implements LifecycleEvent {
    public final Activity activity;

    public ActivityStoppedEvent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchTo(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityStopped(activity);
    }
}
