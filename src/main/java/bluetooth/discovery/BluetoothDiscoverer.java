/*
 * Scans for Bluetooth LE devices that advertise one service UUID and reports each sighting to a
 * listener as an endpoint. The constructor looks up the default adapter and its LE scanner once.
 * start builds the filter, replaces any running scan callback and begins scanning; stop ends the
 * scan. Results arrive in LeScanCallback, which wraps each device in a BluetoothEndpoint and posts
 * a task to the caller's handler, so the listener runs on that handler's thread.
 */
package bluetooth.discovery;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import com.google.android.tv.remote.BluetoothConstants;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class BluetoothDiscoverer extends DiscoveryProvider {
    public BluetoothAdapter adapter;
    public BluetoothLeScanner scanner;
    public ScanCallback scanCallback;

    public BluetoothDiscoverer() {
        // This is null on hardware without Bluetooth; the scanner then stays null, and start and
        // stop do nothing.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            scanner = adapter.getBluetoothLeScanner();
        }
    }

    @Override
    public void start(DiscoveryListener listener, Handler handler) {
        // With no scanner, start only logs a warning, so the listener is never called.
        if (scanner == null) {
            Log.w("ATVRemote.BLEDiscoverer", "Bluetooth LE scanner unavailable");
            return;
        }

        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter scanFilter = new ScanFilter.Builder()
            .setServiceUuid(new ParcelUuid(BluetoothConstants.MY_UUID))
            .build();
        filters.add(scanFilter);
        ScanSettings settings = new ScanSettings.Builder()
            .build();

        // Stopping the previous callback first keeps only one scan running; otherwise the old scan
        // would keep delivering results to a callback that is no longer tracked.
        if (scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
        // The handler and listener are captured for each scan, so calling start again can send
        // results to a different listener.
        scanCallback = new LeScanCallback(this, handler, listener);
        scanner.startScan(filters, settings, scanCallback);
    }

    @Override
    public void stop() {
        if (scanner == null) {
            return;
        }

        scanner.stopScan(scanCallback);
        scanCallback = null;
    }

    private class LeScanCallback extends ScanCallback {
        private final Handler handler;
        private final DiscoveryListener listener;

        public LeScanCallback(BluetoothDiscoverer discoverer, Handler handler,
                DiscoveryListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.e("ATVRemote.BLEDiscoverer", "LE Scan failed");
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            Endpoint endpoint = new BluetoothEndpoint(device);
            // Each advertisement creates a new endpoint and a new listener call, so one device can
            // be reported many times.
            handler.post(new DeviceFoundTask(this, endpoint));
        }

        private class DeviceFoundTask implements Runnable {
            private final LeScanCallback owner;
            private final Endpoint endpoint;

            public DeviceFoundTask(LeScanCallback callback, Endpoint endpoint) {
                this.owner = callback;
                this.endpoint = endpoint;
            }

            @Override
            public void run() {
                owner.listener.onServiceFound(endpoint);
            }
        }
    }
}
