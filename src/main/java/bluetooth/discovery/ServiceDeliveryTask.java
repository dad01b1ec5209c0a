/*
 * A Runnable posted to a handler that reports one lost endpoint by calling onServiceLost on the
 * listener held in the given delivery callbacks.
 */
package bluetooth.discovery;

public class ServiceDeliveryTask implements Runnable {
    public final ServiceDelivery.DeliveryCallbacks callback;
    public final Endpoint                          service;

    public ServiceDeliveryTask(ServiceDelivery.DeliveryCallbacks callback, Endpoint service) {
        this.callback = callback;
        this.service = service;
    }

    @Override
    public void run() {
        callback.listener.onServiceLost(service);
    }
}
