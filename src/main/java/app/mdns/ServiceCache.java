/*
 * Discovers instances of one mDNS service type by sending a PTR query on a worker thread, parsing
 * each response into ServiceAddress values and keeping them in entries, keyed by the lower-cased
 * instance name. start and stop switch the worker on and off under the object's own lock, which
 * also guards running, worker and socket; entries and listeners each lock on themselves.
 * Additions, updates and removals of single entries, and each state change, reach a snapshot of
 * the listeners through handler. Entries fade out by rounds: work collects the keys answered in
 * each round, and expireEntries drops those missing two rounds in a row.
 */
package app.mdns;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ServiceCache extends app.mdns.BaseCache {

    public final List<app.mdns.ServiceListener> listeners = new ArrayList<>();
    /**
     * Guarded by this. worker holds the thread started for the current run, so a thread left from
     * an earlier run can tell that it should end.
     */
    public boolean running;
    public final String name;
    public Thread worker;
    /**
     * Keyed by the lower-cased full instance name and guarded by synchronizing on the map itself.
     */
    public final java.util.Map<java.lang.String, app.mdns.ServiceCache.Entry> entries = new java.util.HashMap<>();

    public class Entry {
        public app.mdns.ServiceAddress address;
        public long timestamp;
        public boolean stale;
        
        public Entry(app.mdns.ServiceAddress address, long timestamp) {
            super();
            this.address = address;
            // The timestamp is read from the clock here, as time since boot, rather than taken
            // from the argument.
            this.timestamp = android.os.SystemClock.elapsedRealtime();
        }
    }
    
    public ServiceCache(android.content.Context context, String name) {
        super(context);
        this.name = name;
    }
    
    @Override
    public void clearEntries() {
        // The map is cleared under the lock but reported after it, and only when something was
        // removed. Nothing is posted when no listener is a CachedRecord.
        boolean changed;
        synchronized(entries) {
            if (entries.isEmpty()) {
                changed = false;
            } else {
                entries.clear();
                changed = true;
            }
        }
        if (changed) {
            java.util.List<app.mdns.BaseCache.CachedRecord> records = getCachedRecords();
            if (records != null) {
                handler.post(new app.mdns.CacheNotifier(this, records));
            }
        }
    }

    /**
     * Longest wait between two queries; the first comes at once, then the wait doubles from 1 s.
     */
    public static final long MAX_QUERY_INTERVAL_MS = 60_000;

    /**
     * Kept so that stop can close it: closing it makes a receive blocked in work throw at once
     * instead of waiting out its timeout.
     */
    public DatagramSocket socket;

    /**
     * One call to a listener.
     */
    public interface ListenerCall {
        void on(app.mdns.ServiceListener listener);
    }

    public void addListener(app.mdns.ServiceListener listener) {
        synchronized (listeners) {
            // A listener that is already present is not added again, so it is called once per
            // event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(app.mdns.ServiceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The registered listeners that are cached records, or null when there is none.
     */
    public List<app.mdns.BaseCache.CachedRecord> getCachedRecords() {
        List<app.mdns.BaseCache.CachedRecord> records = new ArrayList<>();
        synchronized (listeners) {
            for (app.mdns.ServiceListener listener : listeners) {
                if (listener instanceof app.mdns.BaseCache.CachedRecord) {
                    records.add((app.mdns.BaseCache.CachedRecord) listener);
                }
            }
        }
        return records.isEmpty() ? null : records;
    }

    public List<app.mdns.ServiceAddress> getEntries() {
        List<app.mdns.ServiceAddress> addresses = new ArrayList<>();
        synchronized (entries) {
            for (Entry entry : entries.values()) {
                addresses.add(entry.address);
            }
        }
        return addresses;
    }

    /**
     * Starts the worker that queries for the service and keeps the entries.
     */
    public void start() {
        Thread thread;
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
            thread = new Thread(this::work, "ServiceCache " + name);
            worker = thread;
        }
        // The thread is started after the lock is released; the listeners then get state 1 through
        // handler.
        thread.start();
        notifyListeners(listener -> listener.onStateChanged(1));
    }

    public void stop() {
        Thread thread;
        DatagramSocket current;
        synchronized (this) {
            if (!running) {
                return;
            }
            // Clearing worker makes isRunning false for the old thread even before it sees the
            // interrupt. If work has not yet stored its socket, current is null here, and work
            // closes its own socket after its first isRunning check fails.
            running = false;
            thread = worker;
            worker = null;
            current = socket;
            socket = null;
        }
        if (current != null) {
            current.close();
        }
        thread.interrupt();
        // State 0 is posted without waiting for the worker to end.
        notifyListeners(listener -> listener.onStateChanged(0));
    }

    /**
     * True while the calling thread is the worker of a running cache; a worker left over from an
     * earlier start ends.
     */
    public synchronized boolean isRunning() {
        return running && worker == Thread.currentThread();
    }

    /**
     * Sends the PTR query, each time waiting twice as long as before for the answers. Responders
     * answer a query from a port other than 5353 by unicast, so one plain socket does. An entry
     * that two rounds in a row did not answer for is removed.
     */
    public void work() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            synchronized (this) {
                this.socket = socket;
            }
            // The system properties mdns.address and mdns.port, when set, take the place of the
            // standard multicast group and port.
            InetSocketAddress group = new InetSocketAddress(
                    InetAddress.getByName(System.getProperty("mdns.address", app.mdns.DnsConstants.MDNS_ADDRESS)),
                    Integer.getInteger("mdns.port", app.mdns.DnsConstants.MDNS_PORT));
            byte[] query = buildQuery();
            // Reused for each receive; a datagram longer than 9000 bytes is cut to fit.
            byte[] buffer = new byte[9000];
            long interval = 1000;
            while (isRunning()) {
                socket.send(new DatagramPacket(query, query.length, group));
                // Each round lasts interval ms from the send, and any answer that arrives in that
                // time counts for the round.
                long end = System.nanoTime() + interval * 1_000_000L;
                Set<String> seen = new HashSet<>();
                while (isRunning()) {
                    // Remaining time in ms. The timeout is set again before every receive, so the
                    // round ends on time however many packets come in; the int cast cannot
                    // overflow because left is at most 60000.
                    long left = (end - System.nanoTime()) / 1_000_000L;
                    if (left <= 0) {
                        break;
                    }
                    socket.setSoTimeout((int) left);
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    try {
                        // A malformed packet is logged and skipped, and the round goes on.
                        readResponse(packet, seen);
                    } catch (IOException e) {
                        Log.d("ServiceCache", "bad mDNS packet: " + e);
                    }
                }
                expireEntries(seen);
                // Round lengths run 1000, 2000, 4000 and so on up to 32000 ms; 64000 is then
                // capped to 60000, which holds from there on.
                interval = Math.min(interval * 2, MAX_QUERY_INTERVAL_MS);
            }
        } catch (IOException e) {
            if (isRunning()) {
                Log.w("ServiceCache", "mDNS query failed", e);
                notifyListeners(listener -> listener.onStateChanged(2));
            }
        } finally {
            if (socket != null) {
                socket.close();
            }
            synchronized (this) {
                // Clears the shared field only if it still holds this socket, leaving alone one
                // stored by a newer run.
                if (this.socket == socket) {
                    this.socket = null;
                }
            }
        }
    }

    /**
     * One question: PTR records of this cache's name, answer by unicast.
     */
    public byte[] buildQuery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // id 0, flags 0, one question, no records
        out.write(new byte[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 12);
        // String.split drops trailing empty strings, so a name ending in a dot adds no empty label
        // before the zero terminator. Example: _ipp._tcp.local. writes 4 _ipp, 4 _tcp, 5 local,
        // then 0.
        for (String label : name.split("\\.")) {
            byte[] bytes = label.getBytes(app.mdns.DnsConstants.CHARSET);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        int type = app.mdns.DnsConstants.TYPE_PTR;
        // The type is written first, then the class, each as two big-endian bytes; the
        // unicast-response flag sits in the class field.
        int questionClass = app.mdns.DnsConstants.CLASS_IN | app.mdns.DnsConstants.CLASS_UNICAST_RESPONSE;
        out.write(new byte[]{(byte) (type >> 8), (byte) type, (byte) (questionClass >> 8), (byte) questionClass}, 0, 4);
        return out.toByteArray();
    }

    /**
     * Reads the PTR, SRV, TXT and A records of one response into the entries. The key of an entry
     * is the service instance's full name, e.g. "living room._androidtvremote._tcp.local.".
     */
    public void readResponse(DatagramPacket packet, Set<String> seen) throws IOException {
        app.mdns.DnsMessageReader reader = new app.mdns.DnsMessageReader(packet);
        // The transaction id is not checked.
        reader.readUnsignedShort();
        int flags = reader.readUnsignedShort();
        // Messages without the response flag are ignored.
        if ((flags & app.mdns.DnsConstants.FLAG_RESPONSE) == 0) {
            return;
        }
        int questions = reader.readUnsignedShort();
        // The answer, authority and additional counts are summed, because all three sections are
        // read the same way.
        int records = reader.readUnsignedShort() + reader.readUnsignedShort() + reader.readUnsignedShort();
        for (int i = 0; i < questions; i++) {
            // Question names are read rather than skipped, so that their offsets are recorded for
            // pointers in the records that follow.
            reader.readName();
            reader.readUnsignedShort();
            reader.readUnsignedShort();
        }
        Map<String, app.mdns.ServiceDetails.Builder> services = new HashMap<>();
        Map<String, Inet4Address> hosts = new HashMap<>();
        for (int i = 0; i < records; i++) {
            String owner = join(reader.readName());
            int type = reader.readUnsignedShort();
            // The class is ignored.
            reader.readUnsignedShort();
            // A 32-bit TTL from two shorts: 0x0000 followed by 0x0078 gives 120.
            long ttl = ((long) reader.readUnsignedShort() << 16) | reader.readUnsignedShort();
            int length = reader.readUnsignedShort();
            // Checks that the data fits before using it, then bounds reads to this record, so a
            // name inside it cannot run on into the next record.
            reader.ensureAvailable(length);
            int end = reader.position + length;
            reader.limit = end;
            // Only PTR records whose owner is this cache's name, compared ignoring case, start a
            // service; their target is the instance's full name.
            if (type == app.mdns.DnsConstants.TYPE_PTR && owner.equalsIgnoreCase(name)) {
                String[] instance = reader.readName();
                app.mdns.ServiceDetails.Builder builder = builder(services, join(instance));
                // The first label of the instance name, e.g. Printer from Printer._ipp._tcp.local.
                builder.details.serviceName = instance.length > 0 ? instance[0] : null;
                builder.details.serviceType = owner;
                builder.details.ttl = ttl;
            } else if (type == app.mdns.DnsConstants.TYPE_SRV) {
                // Priority and weight are skipped.
                reader.readUnsignedShort();
                reader.readUnsignedShort();
                app.mdns.ServiceDetails.Builder builder = builder(services, owner);
                builder.details.port = reader.readUnsignedShort();
                builder.details.hostName = join(reader.readName());
            } else if (type == app.mdns.DnsConstants.TYPE_TXT) {
                List<String> texts = new ArrayList<>();
                // Each string is length-prefixed, and empty strings are dropped.
                while (reader.position < end) {
                    String text = reader.readLabel();
                    if (!text.isEmpty()) {
                        texts.add(text);
                    }
                }
                builder(services, owner).details.textRecords = texts;
            } else if (type == app.mdns.DnsConstants.TYPE_A && length == 4) {
                byte[] address = new byte[4];
                reader.readBytes(address);
                hosts.put(owner.toLowerCase(), (Inet4Address) InetAddress.getByAddress(address));
            }
            // The bound is reset and the cursor moved to the record's end whatever was read, so
            // unknown types and unread bytes are skipped.
            reader.limit = -1;
            reader.position = end;
        }
        // Records may come in any order, so the details are gathered first and joined up
        // afterwards.
        for (Map.Entry<String, app.mdns.ServiceDetails.Builder> service : services.entrySet()) {
            app.mdns.ServiceDetails details = service.getValue().details;
            if (details.serviceType == null) {
                // SRV or TXT of another service
                continue;
            }
            if (details.ttl == 0) {
                // goodbye: the service is leaving
                removeEntry(service.getKey());
                continue;
            }
            // The host name is compared lower-cased, and its A record must be in the same packet.
            Inet4Address address = details.hostName == null ? null : hosts.get(details.hostName.toLowerCase());
            // A service that lacks an address or port is also left out of seen, so it can go
            // stale.
            if (address == null || details.port == 0) {
                continue;
            }
            seen.add(service.getKey());
            // As the endpoint reads it: name is the service type ("_androidtvremote._tcp"), hostName
            // the name the box goes by ("Living Room").
            String type = details.serviceType.substring(0, details.serviceType.length() - "local.".length() - 1);
            putEntry(service.getKey(), new app.mdns.ServiceAddress(type, address,
                    details.serviceName, details.port, details.textRecords));
        }
    }

    public static app.mdns.ServiceDetails.Builder builder(Map<String, app.mdns.ServiceDetails.Builder> services, String key) {
        // Keys are lower-cased on both lookup and insert, so a PTR target and the owner of its SRV
        // or TXT record meet despite differences in case.
        app.mdns.ServiceDetails.Builder builder = services.get(key.toLowerCase());
        if (builder == null) {
            builder = new app.mdns.ServiceDetails.Builder();
            services.put(key.toLowerCase(), builder);
        }
        return builder;
    }

    /**
     * Labels as a name ending in a dot, e.g. "_androidtvremote._tcp.local.".
     */
    public static String join(String[] labels) {
        // An empty array gives ".".
        return android.text.TextUtils.join(".", labels) + ".";
    }

    public void putEntry(String key, final app.mdns.ServiceAddress address) {
        Entry old;
        synchronized (entries) {
            // A new Entry starts out not stale, so any answer resets the count toward removal.
            old = entries.put(key, new Entry(address, android.os.SystemClock.elapsedRealtime()));
        }
        if (old == null) {
            notifyListeners(listener -> listener.onServiceAdded(address));
        } else if (!old.address.equals(address) || !Objects.equals(old.address.textRecords, address.textRecords)) {
            notifyListeners(listener -> listener.onServiceUpdated(address));
        }
    }

    public void removeEntry(String key) {
        final Entry old;
        synchronized (entries) {
            old = entries.remove(key);
        }
        if (old != null) {
            notifyListeners(listener -> listener.onServiceRemoved(old.address));
        }
    }

    /**
     * An entry not seen in a round turns stale; a stale one not seen again is removed.
     */
    public void expireEntries(Set<String> seen) {
        List<String> expired = new ArrayList<>();
        synchronized (entries) {
            for (Map.Entry<String, Entry> entry : entries.entrySet()) {
                if (seen.contains(entry.getKey())) {
                    entry.getValue().stale = false;
                } else if (entry.getValue().stale) {
                    expired.add(entry.getKey());
                } else {
                    entry.getValue().stale = true;
                }
            }
        }
        // Keys are collected first and removed after the loop, because removing them inside it
        // would change the map while it is being iterated.
        for (String key : expired) {
            removeEntry(key);
        }
    }

    /**
     * Calls the listeners registered now, on the handler.
     */
    public void notifyListeners(final ListenerCall call) {
        final List<app.mdns.ServiceListener> current;
        synchronized (listeners) {
            // Copied under the lock, so the callbacks run without holding it, and a listener added
            // or removed later does not affect this call.
            current = new ArrayList<>(listeners);
        }
        handler.post(() -> {
            for (app.mdns.ServiceListener listener : current) {
                call.on(listener);
            }
        });
    }
}
