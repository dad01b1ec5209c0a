/*
 * Empty handlers for discovery start and start failure, so subclasses override only what they
 * need.
 */
package app.rcu.connection;

import bluetooth.discovery.ServiceDelivery;

public class DiscoveryListenerAdapter extends ServiceDelivery.Listener {
    @Override
    public void onDiscoveryStarted() {

    }

    @Override
    public void onStartFailed(int regErrCode) {

    }
}
