package f.d.b.d.a.a.a;

import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import bluetooth.discovery.Endpoint;

import java.util.Map;

/**
 * Stand-in for the client of Google's Android TV remote library (obfuscated x), which no registry
 * serves: one connection to one set-top box. The names are the ones the app's code calls.
 */
public abstract class x {
    /** the box this client talks to */
    public final Endpoint b;
    /** receives every event of this client, on the client's handler */
    public final a listener;

    protected x(Endpoint device, a listener) {
        this.b = device;
        this.listener = listener;
    }

    /** cancels a pending pairing; does nothing once connected */
    public abstract void a();

    /** disconnects; c() is false as soon as this returns, then j is posted */
    public abstract void b();

    /** connected (paired) */
    public abstract boolean c();

    /** tells the box whether the app is in front */
    public abstract void d(boolean interactive);

    /** sends the PIN the box shows */
    public abstract void e(String pin);

    /**
     * Events of a client. Every method does nothing here; a listener overrides the ones it needs.
     */
    public static abstract class a {
        /** asset received */
        public void a(x device, String assetId, Map<String, String> meta, byte[] content) {
        }

        /** bug-report status */
        public void b(x device, int status) {
        }

        /** completion info of the box's input method */
        public void c(x device, CompletionInfo[] completions) {
        }

        /** configure failed */
        public void d(x device, int exceptionCode) {
        }

        /** configure succeeded: keys, intents and voice may be sent */
        public void e(x device) {
        }

        /** the connection could not be made (or the pairing failed) */
        public void f(x device) {
        }

        /** connected */
        public void g(x device) {
        }

        /** connecting */
        public void h(x device) {
        }

        /** developer status */
        public void i(x device, boolean developerMode) {
        }

        /** disconnected */
        public void j(x device) {
        }

        /** exception */
        public void k(x device, Exception e) {
        }

        /** the box hid its input method */
        public void l(x device) {
        }

        /** the box asks for pairing: it shows a PIN */
        public void m(x device) {
        }

        /** the box showed its input method */
        public void n(x device, EditorInfo editorInfo, boolean startInput, ExtractedText extractedText) {
        }

        /** voice started */
        public void o(x device) {
        }

        /** voice stopped */
        public void p(x device) {
        }

        /** sound level of the voice input */
        public void q(x device, int level) {
        }
    }
}
