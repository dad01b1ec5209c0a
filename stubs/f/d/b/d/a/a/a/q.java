package f.d.b.d.a.a.a;

/**
 * Stand-in for a task of Google's Android TV remote library (obfuscated q), which no registry
 * serves: reports an exception of a client to its listener, on the client's handler.
 */
public final class q implements Runnable {
    public final r device;
    public final Exception exception;

    public q(r device, Exception exception) {
        this.device = device;
        this.exception = exception;
    }

    @Override
    public void run() {
        device.listener.k(device, exception);
    }
}
