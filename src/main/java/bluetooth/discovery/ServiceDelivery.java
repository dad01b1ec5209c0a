/*
 * Runs several discovery providers at once and merges what they report into one stream of events
 * for a single listener. start creates a new DeliveryCallbacks and starts every provider with it.
 * Providers report found endpoints on their own threads; the callbacks add each one to the shared
 * endpoints list under its lock and post it to the handler. Losses go through handleServiceLost,
 * which removes the endpoint from the same list. A newer start or a stop replaces callbacks, so
 * events still queued from an older search fail isCurrent and are dropped.
 */
package bluetooth.discovery;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovers set-top boxes through three providers at once: NsdManager, the own mDNS registry and a
 * Bluetooth LE scan. Each endpoint is delivered once as found, and once as lost, to the listener on
 * the listener's handler.
 */
public class ServiceDelivery {
    /**
     * DNS-SD service type of the Android TV remote service.
     */
    public static final String SERVICE_TYPE = "_androidtvremote._tcp";

    /**
     * Filled only by the constructor; after release it is empty, so a later start starts nothing.
     */
    public final List<DiscoveryProvider> providers = new ArrayList<>();
    /**
     * Endpoints delivered as found and not lost since; compared with equals.
     */
    public final List<Endpoint> endpoints = new ArrayList<>();
    /**
     * The callbacks of the running search, or null when none runs; isCurrent compares against this
     * field.
     */
    public DeliveryCallbacks callbacks;

    public ServiceDelivery(Context context) {
        providers.add(new NsdDiscoveryProvider(context, SERVICE_TYPE));
        // The registry appends "local." to the type, so the type ends in a dot here.
        providers.add(new RegistryDiscoveryProvider(context, SERVICE_TYPE + "."));
        providers.add(new BluetoothDiscoverer());
    }

    /**
     * Starts every provider; a search already running is stopped first.
     */
    public void start(Listener listener, Handler handler) {
        // Ends the previous search and empties endpoints, so endpoints found before can be
        // delivered again to the new listener.
        stop();
        // Assigned before any provider starts, so the first events a provider sends already pass
        // isCurrent.
        callbacks = new DeliveryCallbacks(this, listener, handler);
        for (DiscoveryProvider provider : providers) {
            try {
                provider.start(callbacks, handler);
            } catch (RuntimeException e) {
                // One provider that cannot run (no service, no permission) leaves the others running.
                Log.w("ServiceDelivery", "cannot start " + provider.getClass().getSimpleName(), e);
            }
        }
    }

    public void stop() {
        if (callbacks == null) {
            return;
        }
        for (DiscoveryProvider provider : providers) {
            try {
                provider.stop();
            } catch (RuntimeException e) {
                Log.w("ServiceDelivery", "cannot stop " + provider.getClass().getSimpleName(), e);
            }
        }
        // From here on isCurrent is false for the old callbacks, so found events still queued on
        // the handler are dropped.
        callbacks = null;
        synchronized (endpoints) {
            endpoints.clear();
        }
    }

    /**
     * Releases the providers; call after stop. The discoverer is not used again.
     */
    public void release() {
        for (DiscoveryProvider provider : providers) {
            provider.reset();
        }
        providers.clear();
    }

    /**
     * A provider lost an endpoint. Returns false when the caller must deliver the loss, posted to
     * the handler. Returns true when it is handled here: delivered right away when notifyNow is
     * set, or dropped because the endpoint was never delivered as found.
     */
    public boolean handleServiceLost(Endpoint endpoint, boolean notifyNow) {
        synchronized (endpoints) {
            // Matches by equals and removes the single copy; onServiceFound never adds a
            // duplicate. An endpoint never found, or already lost, is absent, so no second loss is
            // delivered.
            if (!endpoints.remove(endpoint)) {
                return true;
            }
        }
        // Read once into a local so that a stop clearing the field between the check and the call
        // cannot leave a null listener.
        DeliveryCallbacks current = callbacks;
        if (notifyNow && current != null) {
            current.listener.onServiceLost(endpoint);
            return true;
        }
        // The endpoint is already removed here, so the caller's posted loss is the only one
        // delivered for it.
        return false;
    }

    /**
     * Receives the discovered endpoints, on the handler given to start.
     */
    public static abstract class Listener {
        public abstract void onDiscoveryStarted();

        public void onServiceFound(Endpoint endpoint) {
        }

        public void onServiceLost(Endpoint endpoint) {
        }

        public void onDiscoveryStopped() {
        }

        /**
         * Called once for each provider that fails to start, with that provider's code.
         */
        public abstract void onStartFailed(int code);
    }

    /**
     * The one listener all providers of a search report to. Providers call it on their own threads;
     * it posts each event to the handler, and drops the events of a search that was stopped.
     */
    public static class DeliveryCallbacks extends DiscoveryProvider.DiscoveryListener {
        public final ServiceDelivery delivery;
        public final Listener listener;
        public final Handler handler;
        /**
         * Read and written only inside runnables posted to the handler, so both flags stay on the
         * handler's thread.
         */
        public boolean started;
        public boolean stopped;

        public DeliveryCallbacks(ServiceDelivery delivery, Listener listener, Handler handler) {
            this.delivery = delivery;
            this.listener = listener;
            this.handler = handler;
        }

        public final boolean isCurrent() {
            return delivery.callbacks == this;
        }

        @Override
        public void onDiscoveryStarted() {
            handler.post(() -> {
                // Several providers start; the listener hears it once.
                if (isCurrent() && !started) {
                    started = true;
                    listener.onDiscoveryStarted();
                }
            });
        }

        @Override
        public void onServiceFound(final Endpoint endpoint) {
            synchronized (delivery.endpoints) {
                // The check and the add run under the same lock, so two providers that report
                // equal endpoints at once deliver it only once: the second finds it in the list
                // and returns.
                if (!isCurrent() || delivery.endpoints.contains(endpoint)) {
                    return;
                }
                delivery.endpoints.add(endpoint);
            }
            handler.post(() -> {
                // Checked again on the handler thread, because the search may have been stopped or
                // restarted after the post.
                if (isCurrent()) {
                    listener.onServiceFound(endpoint);
                }
            });
        }

        @Override
        public void onDiscoveryStopped() {
            handler.post(() -> {
                // Several providers may report a stop; only the first one reaches the listener.
                if (!stopped) {
                    stopped = true;
                    listener.onDiscoveryStopped();
                }
            });
        }

        @Override
        public void onStartFailed(int failureCode) {
            // Each failing provider posts its own task, so the listener hears every failure code.
            handler.post(new StartFailureTask(this, failureCode));
        }

        /**
         * Tells the listener that a provider could not start.
         */
        public static class StartFailureTask implements Runnable {
            public final DeliveryCallbacks callbacks;
            public final int failureCode;

            public StartFailureTask(DeliveryCallbacks callbacks, int failureCode) {
                this.callbacks = callbacks;
                this.failureCode = failureCode;
            }

            @Override
            public void run() {
                callbacks.listener.onStartFailed(failureCode);
            }
        }
    }
}
