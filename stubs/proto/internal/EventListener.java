// Stand-in for the ad SDK's event listener (obfuscated in the SDK, copied here into proto.internal;
// not served by any registry): a listener and the owner that decides whether an event's
// parameters concern it and tells it.
package proto.internal;

import java.util.Map;

public class EventListener {
    public interface Owner {
        boolean accepts(Map params);

        void notifyListener(EventListener listener);
    }

    public final Owner owner;

    public EventListener(Owner owner) {
        this.owner = owner;
    }
}
