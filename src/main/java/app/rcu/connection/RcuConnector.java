/*
 * Keeps one process-wide link to a remote-control device and fans the device's callbacks out to
 * registered listeners. connect() builds a d0 or v from the endpoint's URI scheme and gives it a
 * fresh DeviceEventDispatcher. That dispatcher, not connect(), sets and clears connectedDevice and
 * the endpoint saved in AppPreferences as callbacks arrive. Key, voice and throw commands cast
 * connectedDevice to r. They either send an encoded message or, when its h flag is false, post a
 * "Client not configured" exception through q. Discovery is handled apart from this:
 * startDiscovery and stopDiscovery manage a single ServiceDelivery.
 */
package app.rcu.connection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import app.media.model.MediaContent;
import app.media.util.AppUtils;
import app.settings.AppPreferences;

import f.d.b.d.a.a.a.d0;
import f.d.b.d.a.a.a.q;
import f.d.b.d.a.a.a.r;
import f.d.b.d.a.a.a.v;
import f.d.b.d.a.a.a.x;
import bluetooth.discovery.Endpoint;
import bluetooth.discovery.ServiceDelivery;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public enum RcuConnector {
    /**
     * The single enum constant makes this a singleton, created when the enum class is initialized;
     * every caller shares its listener list, connectedDevice and discoverer.
     */
    INSTANCE;

    /**
     * Values of the type query parameter that sendThrow appends, one per supported content type.
     */
    public static final String THROW_ON_DEMAND = "THROW_VOD";
    public static final String THROW_CATCH_UP = "THROW_CATCHUP";
    public static final String THROW_LIVE_TV = "THROW_LIVETV";
    /**
     * Query parameter names that sendThrow uses when it builds the throw URL.
     */
    public static final String THROW_QUERY_TYPE = "type";
    public static final String THROW_QUERY_TITLE = "title";
    public static final String THROW_QUERY_DRMID = "drmId";
    public static final String THROW_QUERY_CHANNEL = "channel";

    public static final String TAG = RcuConnector.class.getName();

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot. A listener may add or remove
     * listeners inside a callback without ConcurrentModificationException, and that change takes
     * effect from the next event.
     */
    public final List<x.a> deviceListenerList = new CopyOnWriteArrayList<>();

    /**
     * Set only by DeviceEventDispatcher on the onConnected and onPairingRequired callbacks, and
     * cleared on configure failure, connect failure and disconnect. connect() never assigns it, so
     * it keeps its old value until one of those callbacks runs.
     */
    public x connectedDevice;
    /**
     * Bound to the main looper; startDiscovery passes it to ServiceDelivery.start.
     */
    public Handler mHandler;
    /**
     * The current discovery session, or null when none is held; startDiscovery replaces it and
     * stopDiscovery releases it.
     */
    public ServiceDelivery mDiscoverer;

    /**
     * Relays each device callback, after a debug log, to every registered listener in list order.
     * For connection-state callbacks it updates connectedDevice and the saved endpoint first, so
     * listeners already see the new state. connect() creates one per device, but all instances
     * write the same singleton fields.
     */
    public class DeviceEventDispatcher extends x.a {
        @Override
        public void a(x device, String assetId, Map<String, String> meta, byte[] content) {
            Log.d(TAG, "onAsset");
            for (x.a listener : deviceListenerList) {
                listener.a(device, assetId, meta, content);
            }
        }

        @Override
        public void b(x device, int status) {
            Log.d(TAG, "onBugReportStatus");
            for (x.a listener : deviceListenerList) {
                listener.b(device, status);
            }
        }

        @Override
        public void c(x device, CompletionInfo[] completions) {
            Log.d(TAG, "onCompletionInfo");
            for (x.a listener : deviceListenerList) {
                listener.c(device, completions);
            }
        }

        @Override
        public void d(x device, int exceptionCode) {
            Log.d(TAG, "onConfigureFailure");

            // Cleared before notifying, so isConnected() is already false inside the listeners.
            connectedDevice = null;
            for (x.a listener : deviceListenerList) {
                listener.d(device, exceptionCode);
            }
        }

        @Override
        public void e(x device) {
            Log.d(TAG, "onConfigureSuccess");
            for (x.a listener : deviceListenerList) {
                listener.e(device);
            }

            // Runs after the listeners and passes true to the same d(boolean) that setInteractive
            // uses.
            device.d(true);
        }

        @Override
        public void f(x device) {
            Log.d(TAG, "onConnectFailed");

            connectedDevice = null;
            for (x.a listener : deviceListenerList) {
                listener.f(device);
            }
        }

        @Override
        public void g(x device) {
            Log.d(TAG, "onConnected");

            // Records the device and saves its endpoint (device.b), which lets reconnect() look it
            // up later.
            connectedDevice = device;
            AppPreferences.INSTANCE.setRcuDeviceInfo(device.b);
            for (x.a listener : deviceListenerList) {
                listener.g(device);
            }
        }

        @Override
        public void h(x device) {
            Log.d(TAG, "onConnecting");
            for (x.a listener : deviceListenerList) {
                listener.h(device);
            }
        }

        @Override
        public void i(x device, boolean developerMode) {
            Log.d(TAG, "onDeveloperStatus");
            for (x.a listener : deviceListenerList) {
                listener.i(device, developerMode);
            }
        }

        @Override
        public void j(x device) {
            Log.d(TAG, "onDisconnected");

            connectedDevice = null;
            // With the saved endpoint gone, reconnect() returns null until another onConnected
            // arrives.
            AppPreferences.INSTANCE.removeRcuDeviceInfo();
            for (x.a listener : deviceListenerList) {
                listener.j(device);
            }
        }

        @Override
        public void k(x device, Exception e) {
            Log.d(TAG, "onException");
            for (x.a listener : deviceListenerList) {
                listener.k(device, e);
            }
        }

        @Override
        public void l(x device) {
            Log.d(TAG, "onHideIme");
            for (x.a listener : deviceListenerList) {
                listener.l(device);
            }
        }

        @Override
        public void m(x device) {
            Log.d(TAG, "onPairingRequired");

            // Stored before the link is up, so pairing() and cancelPairing(), which check only for
            // null, can reach this device.
            connectedDevice = device;
            for (x.a listener : deviceListenerList) {
                listener.m(device);
            }
        }

        @Override
        public void n(x device, EditorInfo editorInfo, boolean StartInput, ExtractedText extractedText) {
            Log.d(TAG, "onShowIme");
            for (x.a listener : deviceListenerList) {
                // Listeners always get false as the third argument; the StartInput value received
                // here is not forwarded.
                listener.n(device, editorInfo, false, extractedText);
            }
        }

        @Override
        public void o(x device) {
            Log.d(TAG, "onStartVoice");
            for (x.a listener : deviceListenerList) {
                listener.o(device);
            }
        }

        @Override
        public void p(x device) {
            Log.d(TAG, "onStopVoice");
            for (x.a listener : deviceListenerList) {
                listener.p(device);
            }
        }

        @Override
        public void q(x device, int level) {
            Log.d(TAG, "onVoiceSoundLevel");
            for (x.a listener : deviceListenerList) {
                listener.q(device, level);
            }
        }
    }

    /**
     * Raw Comparator: it casts both arguments to Endpoint, so sorting any other element type throws
     * ClassCastException. Orders by getDisplayName() using locale-aware collation.
     */
    public static final class DeviceInfoComparator implements Comparator {
        /**
         * Built for the default locale in effect when this comparator is created.
         */
        public Collator collator = Collator.getInstance();

        @Override
        public int compare(Object object1, Object object2) {
            Endpoint dev1 = (Endpoint) object1;
            Endpoint dev2 = (Endpoint) object2;

            return collator.compare(dev1.getDisplayName(), dev2.getDisplayName());
        }
    }

    /**
     * Runs once, when INSTANCE is initialized; naming the main looper explicitly lets that happen
     * on any thread.
     */
    RcuConnector() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Duplicates, by equals, are ignored, so registering twice still gives one callback per event.
     */
    public void addDeviceListener(x.a listener) {
        if (!deviceListenerList.contains(listener)) {
            deviceListenerList.add(listener);
        }
    }

    /**
     * Checks only for null, not isConnected(), because connectedDevice is set by the
     * pairing-required callback before the link is established.
     */
    public void cancelPairing() {
        if (connectedDevice != null) {
            connectedDevice.a();
        }
    }

    /**
     * Chooses the class from the endpoint URI scheme: "tcp" builds a d0, "bt" builds a v, and
     * anything else, including a null scheme, throws IllegalArgumentException. If a device is
     * already connected, b() is called on it first. The new device is returned to the caller but
     * not stored; connectedDevice changes only when its dispatcher receives callbacks.
     */
    public x connect(final Context context, final Endpoint deviceInfo, final Handler handler) {
        x device = null;

        if (isConnected()) {
            connectedDevice.b();
        }

        DeviceEventDispatcher listener = new DeviceEventDispatcher();
        // Despite its name, this variable holds the URI scheme.
        String host = deviceInfo.getUri().getScheme();
        if ("tcp".equals(host)) {
            device = new d0(context, deviceInfo, listener, handler);
        } else if ("bt".equals(host)) {
            device = new v(context, deviceInfo, listener, handler);
        } else {
            throw new IllegalArgumentException("Unsupported connection info");
        }

        return device;
    }

    public void disconnect() {
        if (isConnected()) {
            connectedDevice.b();
        }
    }

    /**
     * Joins the display name and the URI host in parentheses; for example, the name Box with host
     * tv gives "Box (tv)". Returns null when not connected.
     */
    public String getConnectedHostInfo() {
        String hostInfo = null;

        if (isConnected()) {
            Endpoint info = connectedDevice.b;
            hostInfo = info.getDisplayName() + " (" + info.getUri().getHost() + ")";
        }

        return hostInfo;
    }

    /**
     * Needs both a stored device and a true result from its c(); a non-null connectedDevice alone
     * is not enough.
     */
    public boolean isConnected() {
        return connectedDevice != null && connectedDevice.c();
    }

    /**
     * Reads the e.d flag after casting to r, so connectedDevice must be an r. Returns false when
     * there is no device.
     */
    public boolean isVoiceRecording() {
        boolean isRecording = false;
        if (connectedDevice != null) {
            isRecording = ((r) connectedDevice).e.d;
        }
        Log.d(TAG, "isVoiceRecording = " + isRecording);

        return isRecording;
    }

    public void pairing(final String pinCode) {
        if (connectedDevice != null) {
            connectedDevice.e(pinCode);
        }
    }

    /**
     * Uses the endpoint saved by the onConnected callback. Returns null when none is stored, and
     * otherwise whatever connect() returns, including its IllegalArgumentException for an unknown
     * scheme.
     */
    public x reconnect(final Context context, final Handler handler) {
        Endpoint deviceInfo = AppPreferences.INSTANCE.getRcuDeviceInfo();
        if (deviceInfo == null) {
            return null;
        }

        return connect(context, deviceInfo, handler);
    }

    /**
     * Removes by equals; a listener that was never added is ignored.
     */
    public void removeDeviceListener(x.a listener) {
        deviceListenerList.remove(listener);
    }

    /**
     * Does nothing while not connected or while voice recording is active, so keys in those states
     * are dropped without notice.
     */
    public void sendKeyEvent(int keyCode, int repeat) {
        if (isConnected() && !isVoiceRecording()) {
            r device = (r) connectedDevice;

            if (!device.h) {
                // report the failure on the client's handler instead of sending
                RuntimeException exception = new RuntimeException("Client not configured");
                device.f_4.post(new q(device, exception));
            } else {
                // encodeKeyEvent takes repeat first and keyCode second, the reverse of this
                // method's parameter order.
                device.f(device.d.encodeKeyEvent(repeat, keyCode));
            }
        }
    }

    public void sendThrow(MediaContent content) {
        Log.v(TAG, "sendThrow(...)");

        String throwUrl;

        if (content == null) {
            Log.w(TAG, "given Content is null");
            return;
        }

        if (!isConnected() && !isVoiceRecording()) {
            Log.w(TAG, "no connected RCU server");
            return;
        }

        MediaContent.ContentType type = content.type;
        if (type == null) {
            Log.w(TAG, "the selected content has no type");
            return;
        }

        // The subtitle field carries the stream URL used as the base of the throw URL.
        String url = content.getSubtitle();
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "the selected content has no stream url");
            return;
        }

        if (type == MediaContent.ContentType.VOD) {
            // Only VOD URLs go through AppUtils.buildVodUrl, and this happens before the scheme
            // swap.
            url = AppUtils.buildVodUrl(url);
        }

        throwUrl = url;
        throwUrl = throwUrl.replace("http://", "remote://");
        throwUrl = throwUrl.replace("https://", "remote://");
        throwUrl = throwUrl + "?";

        if (type == MediaContent.ContentType.VOD) {
            throwUrl += THROW_QUERY_TYPE + "=" + THROW_ON_DEMAND;
            // Only the title goes through Uri.encode; the drmId value from getPosterUrl() and the
            // channel value are appended as they are.
            throwUrl += "&" + THROW_QUERY_TITLE + "=" + Uri.encode(content.title);
            throwUrl += "&" + THROW_QUERY_DRMID + "=" + content.getPosterUrl();
        } else if (type == MediaContent.ContentType.LIVE) {
            throwUrl += THROW_QUERY_TYPE + "=" + THROW_LIVE_TV;
            throwUrl += "&" + THROW_QUERY_CHANNEL + "=" + content.getLicenseUrl();
        } else if (type == MediaContent.ContentType.CATCHUP) {
            throwUrl += THROW_QUERY_TYPE + "=" + THROW_CATCH_UP;
            throwUrl += "&" + THROW_QUERY_TITLE + "=" + Uri.encode(content.title);
            throwUrl += "&" + THROW_QUERY_DRMID + "=" + content.getPosterUrl();
        } else {
            Log.w(TAG, "throw is not unsupported content type");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(throwUrl));

        // Same send path as the other commands: when h is false, the exception is posted on f_4
        // and the intent is not sent.
        r device = (r) connectedDevice;
        if (!device.h) {
            RuntimeException exception = new RuntimeException("Client not configured");
            device.f_4.post(new q(device, exception));
        } else {
            device.f(device.d.encodeIntent(intent));
        }
    }

    /**
     * Passes the flag to d(boolean) only while connected; otherwise the call is dropped.
     */
    public void setInteractive(boolean isInteractive) {
        if (isConnected()) {
            Log.d(TAG, "setInteractive " + isInteractive);
            connectedDevice.d(isInteractive);
        }
    }

    /**
     * Stops any earlier session first, so at most one ServiceDelivery is held at a time.
     */
    public void startDiscovery(Context context, ServiceDelivery.Listener listener) {
        Log.d(TAG, "startDiscovery");

        stopDiscovery();
        mDiscoverer = new ServiceDelivery(context);
        mDiscoverer.start(listener, mHandler);
    }

    /**
     * Sends the encoded start-voice message only while connected; unlike sendKeyEvent, it does not
     * check isVoiceRecording.
     */
    public void startVoice() {
        if (isConnected()) {
            Log.d(TAG, "startVoice");

            r device = (r) connectedDevice;
            if (!device.h) {
                RuntimeException exception = new RuntimeException("Client not configured");
                device.f_4.post(new q(device, exception));
            } else {
                device.f(device.d.encodeStartVoice());
            }
        }
    }

    /**
     * Stops, releases and then drops the reference; called with no session, it does nothing.
     */
    public void stopDiscovery() {
        if (mDiscoverer != null) {
            mDiscoverer.stop();
            mDiscoverer.release();
            mDiscoverer = null;
        }
    }

    /**
     * Mirrors startVoice, sending the encoded stop-voice message only while connected.
     */
    public void stopVoice() {
        if (isConnected()) {
            Log.d(TAG, "stopVoice");

            r device = (r) connectedDevice;
            if (!device.h) {
                RuntimeException exception = new RuntimeException("Client not configured");
                device.f_4.post(new q(device, exception));
            } else {
                device.f(device.d.encodeStopVoice());
            }
        }
    }
}
