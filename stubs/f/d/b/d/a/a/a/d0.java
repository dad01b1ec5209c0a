package f.d.b.d.a.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import bluetooth.discovery.Endpoint;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the network client of Google's Android TV remote library (obfuscated d0), which no
 * registry serves: the remote protocol over TCP to the box's address and port (tcp:// URI). The
 * real client wraps the socket in TLS with the certificate the pairing gave; the stand-in speaks
 * plain TCP. Starts connecting as soon as it is built.
 */
public class d0 extends r {
    public static final int CONNECT_TIMEOUT_MS = 5000;
    public static final int DEFAULT_PORT = 6466;

    public d0(Context context, Endpoint device, x.a listener, Handler handler) {
        super(context, device, listener, handler);
        connect();
    }

    @Override
    protected void open() throws IOException {
        Uri uri = b.getUri();
        int port = uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT;
        Socket socket = new Socket();
        channel = socket;
        socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
        socket.setTcpNoDelay(true);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }
}
