/*
 * Callback set a cache drives on its handler: a bulk refresh, state changes coded as ints, and one
 * event per added, updated or removed service carrying its ServiceAddress.
 */
package app.mdns;

/**
 * Hears the changes of a service cache, on the cache's handler.
 */
public interface ServiceListener
{
    /**
     * The cache was refreshed: read its entries again.
     */
    void onRefresh();

    /**
     * 1 = started, 0 = stopped, 2 = failed: the cache cannot go on.
     */
    void onStateChanged(int state);

    void onServiceAdded(ServiceAddress address);

    void onServiceUpdated(ServiceAddress address);

    void onServiceRemoved(ServiceAddress address);
}
