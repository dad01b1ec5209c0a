// Stand-in for the ad SDK's activity lifecycle event (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): an activity paused.
package proto.internal;

import android.app.Activity;
import android.app.Application;

public class ActivityPausedEvent implements LifecycleEvent {
    public final Activity activity;

    public ActivityPausedEvent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchTo(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityPaused(activity);
    }
}
