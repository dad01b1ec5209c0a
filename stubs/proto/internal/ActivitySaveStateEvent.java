// Stand-in for the ad SDK's activity lifecycle event (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): an activity saves its state.
package proto.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivitySaveStateEvent implements LifecycleEvent {
    public final Activity activity;
    public final Bundle bundle;

    public ActivitySaveStateEvent(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void dispatchTo(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(activity, bundle);
    }
}
