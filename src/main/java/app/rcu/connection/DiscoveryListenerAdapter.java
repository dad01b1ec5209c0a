package app.rcu.connection;

import bluetooth.discovery.e_2;

/**
 * No-op base for discovery callbacks; override only the ones needed.
 */
public class DiscoveryListenerAdapter extends e_2.b {
    @Override
    public void c() {

    }

    @Override
    public void e(int regErrCode) {

    }
}
