package f.d.b.d.a.a.a;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import bluetooth.discovery.BluetoothEndpoint;
import bluetooth.discovery.Endpoint;

import com.google.android.tv.remote.BluetoothConstants;

import java.io.IOException;

/**
 * Stand-in for the Bluetooth client of Google's Android TV remote library (obfuscated v), which no
 * registry serves: the remote protocol over an RFCOMM socket to the box (bt:// URI), on the
 * service UUID BluetoothConstants.MY_UUID. Without Bluetooth the connection fails (f). Starts
 * connecting as soon as it is built.
 */
public class v extends r {

    public v(Context context, Endpoint device, x.a listener, Handler handler) {
        super(context, device, listener, handler);
        connect();
    }

    @Override
    protected void open() throws IOException {
        if (!(b instanceof BluetoothEndpoint)) {
            throw new IOException("not a Bluetooth device: " + b);
        }
        BluetoothSocket socket = ((BluetoothEndpoint) b).device.createRfcommSocketToServiceRecord(BluetoothConstants.MY_UUID);
        channel = socket;
        socket.connect();
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }
}
