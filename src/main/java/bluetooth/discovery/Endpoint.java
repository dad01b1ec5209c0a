/*
 * Base type for discovered endpoints, each identified by a URI: ordering, equality and hashing all
 * go through getUri, and toString pairs the URI with the display name. fromUri rebuilds an
 * endpoint from such a URI. It produces a ServiceEndpoint for the "tcp" scheme and a
 * BluetoothEndpoint for the "bt" scheme, and it rejects any other scheme with
 * IllegalArgumentException.
 */
package bluetooth.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class Endpoint implements Comparable {
    /**
     * When this is set, BluetoothEndpoint takes its display name from this endpoint instead of
     * from the device.
     */
    public Endpoint delegate;

    public abstract CharSequence getDisplayName();

    public abstract Uri getUri();

    @Override
    public int compareTo(Object other) {
        // The other object must be an Endpoint, or the cast throws ClassCastException.
        return getUri().compareTo(((Endpoint) other).getUri());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Endpoint)) {
            return false;
        }

        if (!getUri().equals(((Endpoint) o).getUri())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return getUri().hashCode();
    }

    public static Endpoint fromUri(Uri uri) {
        String scheme = uri.getScheme();
        String fragment;
        if ("tcp".equals(scheme)) {
            String path = uri.getPath();
            int port;
            try {
                byte[] address = new byte[4];
                String[] octets = uri.getHost().split("\\.");
                for (int i = 0; i < 4; i++) {
                    address[i] = (byte) Integer.parseInt(octets[i]);
                }
                // With raw bytes, getByAddress makes no name lookup.
                InetAddress inetAddress = InetAddress.getByAddress(address);
                fragment = uri.getFragment();
                // getPort gives -1 when the URI has no port, and that value is passed on
                // unchanged.
                port = uri.getPort();
                // Port 6465 is mapped to 6466
                if (6465 == port) {
                    port = 6466;
                }
                return new ServiceEndpoint(inetAddress, port, path, fragment, null);
            } catch (UnknownHostException e) {
                throw new IllegalArgumentException("Unsupported URI");
            }
        } else if ("bt".equals(scheme)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                throw new IllegalStateException("No bluetooth");
            }
            // The authority is used as the hardware address and the fragment becomes the alias,
            // mirroring how BluetoothEndpoint.getUri writes them.
            BluetoothDevice device = adapter.getRemoteDevice(uri.getAuthority());
            return new BluetoothEndpoint(device, uri.getFragment());
        } else {
            throw new IllegalArgumentException("Unsupported URI");
        }
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", getDisplayName().toString(), getUri());
    }
}
