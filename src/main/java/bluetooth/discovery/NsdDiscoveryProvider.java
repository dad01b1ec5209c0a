/*
 * Discovers network services through the platform NsdManager using DNS-SD and reports them to a
 * DiscoveryListener. start wraps the caller's listener in an NsdDiscoveryListener and hands it to
 * NsdManager. Found services are queued on a single-thread executor, where each is resolved by a
 * ServiceResolver and passed on only if resolution succeeds. Start failures and lost services go
 * through the listener cast to ServiceDelivery.DeliveryCallbacks, which posts work to its handler.
 * A provider runs one discovery at a time, because start stops the previous one first.
 */
package bluetooth.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uses NsdManager to discover services
 */
public final class NsdDiscoveryProvider extends DiscoveryProvider {

    public final String                 name;
    public final NsdManager             nsdManager;
    public final ExecutorService        executor;
    /**
     * Current NsdManager listener, and the key used to stop a discovery; it is null when none is
     * running.
     */
    public       NsdDiscoveryListener   listener;


    public NsdDiscoveryProvider(Context context, String name) {
        this.name = name;
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        // The executor has one worker thread, so service resolutions run one after another.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void start(DiscoveryListener listener, Handler handler) {

        // NsdManager needs the same listener instance to stop a discovery, so the old one is
        // stopped before it is replaced.
        if (this.listener != null) {
            if (this.listener != null) {
                nsdManager.stopServiceDiscovery(this.listener);
                this.listener = null;
            }
        }
        // Create fresh listener
        this.listener = new NsdDiscoveryListener(listener);
        // Start discovery
        nsdManager.discoverServices(name, NsdManager.PROTOCOL_DNS_SD, this.listener);
    }

    @Override
    public void stop() {
        if (listener != null) {
            nsdManager.stopServiceDiscovery(listener);
            listener = null;
        }
    }

    public class NsdDiscoveryListener implements NsdManager.DiscoveryListener {

        /**
         * This is the caller's listener; the failure and loss paths need it to be a
         * ServiceDelivery.DeliveryCallbacks, or the cast throws ClassCastException.
         */
        public final DiscoveryListener listener;

        public NsdDiscoveryListener(DiscoveryListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            // The error code is delivered on the callbacks' handler through a StartFailureTask.
            ServiceDelivery.DeliveryCallbacks callbacks = (ServiceDelivery.DeliveryCallbacks) listener;
            callbacks.handler.post(new ServiceDelivery.DeliveryCallbacks.StartFailureTask(callbacks, errorCode));
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {

        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            listener.onDiscoveryStarted();
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            listener.onDiscoveryStopped();
        }

        @Override
        public void onServiceFound(final NsdServiceInfo info) {
            // Start resolving in background
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The resolve is asynchronous, so this task waits for its result to keep
                    // only one resolve outstanding at a time on the single-thread executor.
                    final CountDownLatch done = new CountDownLatch(1);
                    NsdService callback = new NsdService() {
                        @Override
                        public void onResolved(ServiceEndpoint endpoint) {
                            // The finally block releases the latch even if the listener throws, so
                            // the waiting task ends and the executor can take the next service.
                            try {
                                NsdDiscoveryListener.this.listener.onServiceFound(endpoint);
                            } finally {
                                done.countDown();
                            }
                        }

                        @Override
                        public void onFailed(ServiceEndpoint endpoint) {
                            // A failed resolve reports nothing and only releases the waiting task.
                            done.countDown();
                        }
                    };
                    ServiceResolver resolver = new ServiceResolver(callback);
                    nsdManager.resolveService(info, resolver);
                    try {
                        done.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and ends the task without waiting for the
                        // resolve.
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }

        @Override
        public void onServiceLost(NsdServiceInfo info) {
            // A lost service is not resolved; its endpoint is built straight from the info
            // NsdManager passes here.
            ServiceEndpoint newServiceInfo = toServiceInfo(NsdDiscoveryProvider.this, info);
            ServiceDelivery.DeliveryCallbacks callbacks = (ServiceDelivery.DeliveryCallbacks) listener;
            // When handleServiceLost returns false, the loss is reported on the callbacks' handler
            // thread through a ServiceDeliveryTask.
            if (!callbacks.delivery.handleServiceLost(newServiceInfo, false)) {
                callbacks.handler.post(new ServiceDeliveryTask(callbacks, newServiceInfo));
            }
        }
    }

    /**
     * Builds an endpoint from host, port, type and name; no text records are passed, so its
     * attributes map stays empty.
     */
    public static ServiceEndpoint toServiceInfo(NsdDiscoveryProvider nsdDiscoveryProvider, NsdServiceInfo info) {
        return new ServiceEndpoint(info.getHost(), info.getPort(), info.getServiceType(), info.getServiceName(), null);
    }

    // Forwards resolve results to the given callback
    public class ServiceResolver implements NsdManager.ResolveListener {

        public final NsdService listener;

        public ServiceResolver(NsdService listener) {
            this.listener = listener;
        }

        @Override
        public void onResolveFailed(NsdServiceInfo info, int errorCode) {
            ServiceEndpoint newServiceInfo = toServiceInfo(NsdDiscoveryProvider.this, info);
            listener.onFailed(newServiceInfo);
        }

        @Override
        public void onServiceResolved(NsdServiceInfo info) {
            ServiceEndpoint newServiceInfo = toServiceInfo(NsdDiscoveryProvider.this, info);
            listener.onResolved(newServiceInfo);
        }
    }

    public interface NsdService {
        void onResolved(ServiceEndpoint endpoint);

        void onFailed(ServiceEndpoint endpoint);
    }
}
