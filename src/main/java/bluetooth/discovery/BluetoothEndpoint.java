package bluetooth.discovery;

import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.text.TextUtils;

public class BluetoothEndpoint extends Endpoint {
    public final BluetoothDevice device;
    public final String alias;

    public BluetoothEndpoint(BluetoothDevice device) {
        // Uses the device's current name as the alias, which may be null.
        this(device, device.getName());
    }

    public BluetoothEndpoint(BluetoothDevice device, String alias) {
        this.device = device;
        this.alias = alias;
    }

    @Override
    public CharSequence getDisplayName() {
        CharSequence ret = device.getName();
        // Names are tried in this order: the delegate's name, then the device name, then the
        // alias, then the address. For example, with no delegate, an empty device name and the
        // alias "TV", the result is "TV".
        Endpoint endpoint = delegate;
        if (endpoint != null) {
            ret = endpoint.getDisplayName();
        } else if (TextUtils.isEmpty(ret) && TextUtils.isEmpty(alias)) {
            ret = device.getAddress();
        } else if (!TextUtils.isEmpty(ret)) {
            return ret;
        } else {
            return alias;
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || BluetoothEndpoint.class != o.getClass()) {
            return false;
        }
        // super compares URIs, which embed the display name, so the same device under two
        // different names is not equal.
        if (!super.equals(o)) {
            return false;
        }

        BluetoothEndpoint that = (BluetoothEndpoint) o;
        return device.equals(that.device);
    }

    @Override
    public Uri getUri() {
        return new Uri.Builder().scheme("bt").encodedAuthority(device.getAddress())
            .fragment(getDisplayName().toString()).build();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines the URI hash with the device hash, matching what equals compares.
        result = (31 * result) + device.hashCode();
        return result;
    }
}
