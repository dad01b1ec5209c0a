package app.mdns;

import java.util.ArrayList;
import java.util.List;

public class ServiceCache extends app.mdns.BaseCache {

    public final List<app.mdns.ServiceListener> listeners = new ArrayList<>();
    public boolean running;
    public final String name;
    public Thread worker;
    public final java.util.Map<java.lang.String, app.mdns.ServiceCache.Entry> entries = new java.util.HashMap<>();

    public class Entry {
        public app.mdns.ServiceAddress address;
        public long timestamp;
        public boolean stale;
        
        public Entry(app.mdns.ServiceAddress address, long timestamp) {
            super();
            this.address = address;
            // The timestamp argument is ignored; creation time is always taken from the
            // elapsed-realtime clock.
            this.timestamp = android.os.SystemClock.elapsedRealtime();
        }
    }
    
    public ServiceCache(android.content.Context context, String name) {
        super(context);
        this.name = name;
    }
    
    @Override
    public void clearEntries() {
        boolean changed;
        // Only the map is locked; notification happens outside the lock so listeners never run
        // while it is held.
        synchronized(entries) {
            if (entries.isEmpty()) {
                changed = false;
            } else {
                entries.clear();
                changed = true;
            }
        }
        // Listeners are told only when entries were actually removed, and only if cached records
        // are available.
        if (changed) {
            java.util.List<app.mdns.BaseCache.CachedRecord> records = getCachedRecords();
            if (records != null) {
                handler.post(new app.mdns.CacheNotifier(this, records));
            }
        }
    }
}
