// Stand-in for the ad SDK's activity lifecycle event (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): one lifecycle call, to hand to a callbacks object.
package proto.internal;

import android.app.Application;

public interface LifecycleEvent {
    void dispatchTo(Application.ActivityLifecycleCallbacks callbacks);
}
