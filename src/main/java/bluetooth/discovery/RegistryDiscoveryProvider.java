/*
 * Serves discovery from a ServiceCache registry for one domain instead of querying the network
 * itself. start registers a RegistryListener on the cache and starts it. The cache then reports
 * state changes and added, updated or removed entries, which the listener turns into
 * ServiceEndpoint events for the caller. stop undoes this and clears the cached entries, so a
 * later start begins empty.
 */
package bluetooth.discovery;

import android.content.Context;
import android.os.Handler;

import app.mdns.BaseCache;
import app.mdns.ServiceAddress;
import app.mdns.ServiceCache;

/**
 * Use a local registry to serve Discovery requests
 */
public final class RegistryDiscoveryProvider extends DiscoveryProvider {

    public final ServiceCache     registry;
    public final Context          context;
    public final String           domain;
    public       RegistryListener listener;

    public RegistryDiscoveryProvider(Context context, String domain) {
        this.context = context;
        // The text "local." is appended directly, so "_svc._tcp." becomes "_svc._tcp.local.".
        this.domain = domain + "local.";
        registry = new ServiceCache(this.context, this.domain);
    }

    @Override
    public final void start(DiscoveryListener listener, Handler handler) {
        // Stop any search that is still running
        if (this.listener != null) {
            stop();
        }

        // Start new search
        this.listener = new RegistryListener(listener, registry);
        // The listener is added before start so that events raised while the cache starts reach
        // it.
        registry.addListener(this.listener);
        registry.start();
    }

    @Override
    public final void stop() {
        if (listener != null) {
            // Stops the cache, detaches the listener, then drops its entries; setting the listener
            // to null makes a second stop do nothing.
            registry.stop();
            registry.removeListener(listener);
            registry.clearEntries();
            listener = null;
        }
    }

    public static ServiceEndpoint toServiceInfo(ServiceAddress address) {
        // The cached entry's name becomes the endpoint type, its host name becomes the endpoint
        // name, and its text records become attributes.
        return new ServiceEndpoint(address.address, address.port, address.name, address.hostName, address.textRecords);
    }

    public class RegistryListener implements BaseCache.CachedRecord {
        public final DiscoveryListener listener;
        public final ServiceCache      registry;

        public RegistryListener(DiscoveryListener listener, ServiceCache registry) {
            this.listener = listener;
            this.registry = registry;
        }

        @Override
        public void onRefresh() {
            // Replays every cached entry through onServiceAdded, so the caller sees each valid one
            // as found again.
            for (ServiceAddress address : registry.getEntries()) {
                onServiceAdded(address);
            }
        }

        @Override
        public void onStateChanged(int state) {
            // State 1 reports started, 0 reports stopped and 2 stops this provider; any other
            // value is ignored.
            switch (state) {
                case 1:
                    // started
                    listener.onDiscoveryStarted();
                    break;
                case 0:
                    // stopped
                    listener.onDiscoveryStopped();
                    break;
                case 2:
                    RegistryDiscoveryProvider.this.stop();
                    break;
            }
        }

        @Override
        public void onServiceRemoved(ServiceAddress remoteAddress) {
            if (!isValid(remoteAddress))
                return;
            ServiceEndpoint newServiceInfo = toServiceInfo(remoteAddress);
            ServiceDelivery.DeliveryCallbacks callbacks = (ServiceDelivery.DeliveryCallbacks) listener;
            // If handleServiceLost returns false, the loss is posted to the callbacks' handler;
            // listener must be a ServiceDelivery.DeliveryCallbacks.
            if (!callbacks.delivery.handleServiceLost(newServiceInfo, false)) {
                callbacks.handler.post(new ServiceDeliveryTask(callbacks, newServiceInfo));
            }
        }

        @Override
        public void onServiceUpdated(ServiceAddress remoteAddress) {
            if (!isValid(remoteAddress))
                return;
            ServiceEndpoint serviceInfo = toServiceInfo(remoteAddress);
            // Updates are reported the same way as additions, through onServiceFound.
            listener.onServiceFound(serviceInfo);
        }

        @Override
        public void onServiceAdded(ServiceAddress remoteAddress) {
            if (!isValid(remoteAddress))
                return;
            ServiceEndpoint serviceInfo = toServiceInfo(remoteAddress);
            listener.onServiceFound(serviceInfo);
        }

        /**
         * Every add, update and remove callback skips entries that lack a name, host name or
         * address.
         */
        public final boolean isValid(ServiceAddress remoteAddress) {
            return remoteAddress != null && (remoteAddress.name != null && remoteAddress.hostName != null && remoteAddress.address != null);
        }
    }

}
