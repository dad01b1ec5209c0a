/*
 * Gives every cache subclass the context it was built with and one shared handler on the main
 * looper, so anything posted to it runs on the main thread in posting order; subclasses supply
 * clearEntries.
 */
package app.mdns;

import android.content.Context;
import android.os.Handler;

/**
 * Base of the mDNS caches: the handler their listeners hear them on (the main thread).
 */
public abstract class BaseCache
{
    public final Context context;
    public final Handler handler;

    public BaseCache(Context context)
    {
        this.context = context;
        // Bound to getMainLooper() whatever thread builds the cache, so posted callbacks never run
        // on a worker thread.
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * Drops every entry; the listeners are told to refresh.
     */
    public abstract void clearEntries();

    /**
     * A listener registered with a cache.
     */
    public interface CachedRecord extends ServiceListener
    {
    }
}
