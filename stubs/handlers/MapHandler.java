// Stand-in for the ad SDK's message handler interface (obfuscated in the SDK as handlers.MapHandler;
// not served by any registry): handles a message with its parameters.
package handlers;

import java.util.Map;

public interface MapHandler {
    void handle(Object source, Map params);
}
