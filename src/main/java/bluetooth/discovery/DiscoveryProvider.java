/*
 * Abstract base for a discovery source: start begins a search that reports events to a
 * DiscoveryListener, and stop ends it.
 */
package bluetooth.discovery;

import android.os.Handler;

/**
 * Base class for discovery providers
 */
public abstract class DiscoveryProvider {

    public static abstract class DiscoveryListener {
        public abstract void onDiscoveryStarted();

        public abstract void onServiceFound(Endpoint thisEndpoint);

        public abstract void onDiscoveryStopped();

        public abstract void onStartFailed(int failureCode);
    }

    public abstract void start(DiscoveryListener listener, Handler handler);

    public abstract void stop();

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void reset() {

    }
}
