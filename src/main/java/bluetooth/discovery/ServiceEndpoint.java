/*
 * Holds a discovered service endpoint: its address, port, type, name, and key=value attributes
 * parsed from text records. It also provides equality, hashing and a tcp Uri built from these
 * fields.
 */
package bluetooth.discovery;

import android.net.Uri;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Encapsulates the information of an endpoint
 */
public final class ServiceEndpoint extends Endpoint {
    public final Map<String, String> attributes;
    public final InetAddress         address;
    public final int                 port;
    public final String              type;
    public final String              name;

    public ServiceEndpoint(InetAddress address, int port, String type, String name, List<String> textRecords) {
        this.address = address;
        // Port 6465 is stored as 6466; every other port is kept as given.
        if (6465 == port) {
            this.port = 6466;
        } else {
            this.port = port;
        }
        this.type = type;
        this.name = name;
        this.attributes = new HashMap<>();

        if (textRecords != null) {
            // Split key=value attributes
            for (String attr : textRecords) {
                // Only the first '=' splits a record, so "a=b=c" gives key "a" and value "b=c";
                // records without '=' are dropped, and a repeated key keeps its last value.
                int indexOf = attr.indexOf('=');
                if (indexOf >= 0) {
                    attributes.put(attr.substring(0, indexOf), attr.substring(indexOf + 1));
                }
            }
        }
    }

    @Override
    public CharSequence getDisplayName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ServiceEndpoint)) {
            return false;
        }
        ServiceEndpoint other = (ServiceEndpoint) o;
        // A null address, type or name on either side skips that check, so only the port must
        // always match.
        if (address != null && other.address != null && !address.equals(other.address)) {
            return false;
        }
        if (type != null && other.type != null && !type.equals(other.type)) {
            return false;
        }
        if (name != null && other.name != null && !name.equals(other.name)) {
            return false;
        }
        return port == other.port;
    }

    @Override
    public Uri getUri() {
        // address must not be null here; the result carries host:port as its authority, the type
        // as its path and the name as its fragment.
        return new Uri.Builder().scheme("tcp")
                .encodedAuthority(address.getHostAddress() + ":" + port)
                .encodedPath(type)
                .fragment(name)
                .build();
    }

    @Override
    public int hashCode() {
        return (address != null ? address.hashCode() : 0) ^ port;
    }
}
