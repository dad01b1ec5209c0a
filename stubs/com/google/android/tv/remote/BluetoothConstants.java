package com.google.android.tv.remote;

import java.util.UUID;

/**
 * Stand-in for BluetoothConstants of Google's Android TV remote library (com.google.android.tv.remote),
 * which no registry serves. MY_UUID is the service UUID the box advertises over Bluetooth LE and
 * listens on over RFCOMM; the value is this stand-in's own.
 */
public final class BluetoothConstants {
    public static final UUID MY_UUID = UUID.fromString("f418678d-59b2-4723-80c5-34b2417d4957");

    private BluetoothConstants() {
    }
}
