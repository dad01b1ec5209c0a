// Stand-in for the ad SDK's activity lifecycle event (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): an activity was created.
package proto.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityCreatedEvent implements LifecycleEvent {
    public final Activity activity;
    public final Bundle bundle;

    public ActivityCreatedEvent(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void dispatchTo(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityCreated(activity, bundle);
    }
}
