/*
 * Plain holder for a device's build fingerprint, ID, manufacturer, model and SDK level, with a
 * readable text form.
 */
package com.google.android.tv.remote;

public class BuildInfo {

    public String fingerprint;
    public String id;
    public String manufacturer;
    public String model;
    public int sdk;

    @Override
    public String toString() {
        // A null field prints as 'null' inside its quotes, so it looks the same as the literal
        // text null.
        return "BuildInfo{" +
               "fingerprint='" + fingerprint + '\'' +
               ", id='" + id + '\'' +
               ", manufacturer='" + manufacturer + '\'' +
               ", model='" + model + '\'' +
               ", sdk=" + sdk +
               '}';
    }
}
