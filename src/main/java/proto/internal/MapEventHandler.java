/*
 * Bridges a MapHandler callback to an EventListener: when the listener's owner accepts the
 * incoming map, the owner notifies that same listener, and otherwise nothing happens.
 */
package proto.internal;

import handlers.MapHandler;

import java.util.Map;

public final class MapEventHandler implements MapHandler {

  public final EventListener listener;

  public MapEventHandler(EventListener listener) {
    this.listener = listener;
  }

  @Override
  public final void handle(Object paramObject, Map paramMap) {
    if (this.listener.owner.accepts(paramMap)) {
      EventListener listener = this.listener;
      listener.owner.notifyListener(listener);
    }
  }
}
