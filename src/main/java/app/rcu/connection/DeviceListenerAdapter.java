/*
 * Gives empty bodies to the device callbacks, so a listener can override only the events it cares
 * about and register with RcuConnector.addDeviceListener. Every override here does nothing, so
 * events a subclass leaves alone are ignored.
 */
package app.rcu.connection;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import f.d.b.d.a.a.a.x;

import java.util.Map;

/**
 * Subclass instances receive events from RcuConnector's DeviceEventDispatcher, which logs each
 * event and updates connectedDevice before calling them.
 */
public class DeviceListenerAdapter extends x.a {
    @Override
    public void a(x device, String assetId, Map<String, String> meta, byte[] content) {

    }

    @Override
    public void b(x device, int status) {

    }

    @Override
    public void c(x device, CompletionInfo[] completions) {

    }

    @Override
    public void d(x device, int status) {

    }

    @Override
    public void e(x device) {

    }

    @Override
    public void f(x device) {

    }

    @Override
    public void g(x device) {

    }

    @Override
    public void h(x device) {

    }

    @Override
    public void i(x device, boolean developerMode) {

    }

    @Override
    public void k(x device, Exception e) {

    }

    @Override
    public void l(x device) {

    }

    @Override
    public void m(x device) {

    }

    @Override
    public void n(x device, EditorInfo editorInfo, boolean StartInput, ExtractedText extractedText) {

    }

    @Override
    public void o(x device) {

    }

    @Override
    public void p(x device) {

    }

    @Override
    public void q(x device, int level) {

    }
}
