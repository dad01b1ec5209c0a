/*
 * Runnable that, when run, calls onRefresh on each listener in list order; posted to a cache's
 * handler, every listener hears the refresh on that handler's thread.
 */
package app.mdns;

import java.util.List;

/**
 * Tells each listener of a cache to read the cache's entries again.
 */
public class CacheNotifier implements Runnable
{
    public final ServiceCache cache;
    public final List<BaseCache.CachedRecord> records;

    public CacheNotifier(ServiceCache cache, List<BaseCache.CachedRecord> records)
    {
        this.cache = cache;
        this.records = records;
    }

    @Override
    public void run()
    {
        for (BaseCache.CachedRecord record : records)
        {
            record.onRefresh();
        }
    }
}
