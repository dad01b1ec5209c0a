// Stand-in for the ad SDK's activity lifecycle event (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): an activity was destroyed.
package proto.internal;

import android.app.Activity;
import android.app.Application;

public class ActivityDestroyedEvent implements LifecycleEvent {
    public final Activity activity;

    public ActivityDestroyedEvent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchTo(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityDestroyed(activity);
    }
}
