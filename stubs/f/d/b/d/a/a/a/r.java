package f.d.b.d.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import bluetooth.discovery.Endpoint;

import com.google.android.tv.remote.PacketConstants;
import com.google.android.tv.remote.PacketEncoder;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the packet client of Google's Android TV remote library (obfuscated r), which no
 * registry serves: the protocol of both transports over one stream pair. A subclass opens the
 * stream (TCP or Bluetooth); this class pairs, configures, reads the box's packets on its own
 * thread and sends packets on another, and posts every event to the listener on the handler.
 *
 * Order of events: h (connecting), m (pairing required, answered by e(pin)), g (connected), then
 * e (configured) once the box accepted the configuration; j when a connected client closes, f when
 * the connection or the pairing fails.
 */
public abstract class r extends x {
    public static final String TAG = "ATVRemote.Client";
    public static final int SAMPLE_RATE = 16000;

    /** voice state: d is true while the box records voice */
    public static final class Voice {
        public volatile boolean d;
    }

    public final Context context;
    /** the handler every event is posted on */
    public final Handler f_4;
    public final PacketEncoder d = new PacketEncoder();
    public final Voice e = new Voice();
    /** configured: the box accepted the configuration */
    public volatile boolean h;

    public volatile boolean connected;
    public volatile boolean closed;
    public Closeable channel;
    public InputStream input;
    public OutputStream output;
    public volatile AudioRecord recorder;
    public final Object writeLock = new Object();
    public final ExecutorService sender = Executors.newSingleThreadExecutor();

    protected r(Context context, Endpoint device, x.a listener, Handler handler) {
        super(device, listener);
        this.context = context;
        this.f_4 = handler;
    }

    /** opens the transport: sets channel, input and output */
    protected abstract void open() throws IOException;

    /** starts connecting on a thread of its own */
    protected final void connect() {
        f_4.post(() -> listener.h(this));
        new Thread(this::run, TAG + " " + b).start();
    }

    @Override
    public void a() {
        // only a pending pairing is cancelled, quietly
        if (!connected) {
            close();
        }
    }

    @Override
    public void b() {
        connected = false;
        if (close()) {
            f_4.post(() -> listener.j(this));
        }
    }

    @Override
    public boolean c() {
        return connected;
    }

    @Override
    public void d(boolean interactive) {
        if (connected) {
            f(d.encodeInteractive(interactive));
        }
    }

    @Override
    public void e(String pin) {
        f(d.encodePairingPin(pin));
    }

    /** sends one packet, off the caller's thread */
    public void f(final byte[] packet) {
        if (closed) return;
        sender.execute(() -> {
            try {
                write(packet);
            } catch (IOException ex) {
                Log.w(TAG, "send failed", ex);
            }
        });
    }

    public final void write(byte[] packet) throws IOException {
        synchronized (writeLock) {
            if (output == null) throw new IOException("not connected");
            output.write(packet);
            output.flush();
        }
    }

    /** closes the transport once; true for the call that closed it */
    public final boolean close() {
        synchronized (this) {
            if (closed) return false;
            closed = true;
        }
        connected = false;
        h = false;
        stopRecording();
        e.d = false;
        try {
            if (channel != null) channel.close();
        } catch (IOException ex) {
            Log.w(TAG, "close failed", ex);
        }
        sender.shutdown();
        return true;
    }

    public final void run() {
        try {
            open();
            if (closed) {
                channel.close();
                return;
            }
            write(d.encodePairingHello(clientId()));
            DataInputStream in = new DataInputStream(input);
            byte[] header = new byte[PacketConstants.HEADER_SIZE];
            while (true) {
                in.readFully(header);
                int size = ((header[PacketConstants.PAYLOAD_SIZE_OFFSET] & 0xFF) << 8)
                        | (header[PacketConstants.PAYLOAD_SIZE_OFFSET + 1] & 0xFF);
                byte[] payload = new byte[size];
                in.readFully(payload);
                handle(header[1], payload);
            }
        } catch (IOException ex) {
            boolean wasConnected = connected;
            if (close()) {
                Log.d(TAG, "connection ended: " + ex);
                if (wasConnected) {
                    f_4.post(() -> listener.j(this));
                } else {
                    f_4.post(() -> listener.f(this));
                }
            }
        }
    }

    public final void handle(byte type, byte[] payload) throws IOException {
        switch (type) {
            case PacketEncoder.MT_PAIRING_REQUIRED:
                f_4.post(() -> listener.m(this));
                break;
            case PacketEncoder.MT_PAIRING_FAILURE:
                throw new IOException("pairing failed");
            case PacketEncoder.MT_PAIRING_SUCCESS:
                connected = true;
                f_4.post(() -> listener.g(this));
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                write(d.encodeConfigure(metrics.widthPixels, metrics.heightPixels, Build.VERSION.SDK_INT));
                break;
            case PacketConstants.MT_CONFIGURE_SUCCESS:
                h = true;
                f_4.post(() -> listener.e(this));
                break;
            case PacketConstants.MT_CONFIGURE_FAILURE:
                int code = ByteBuffer.wrap(payload).getInt();
                f_4.post(() -> listener.d(this, code));
                break;
            case PacketConstants.MT_START_VOICE:
                e.d = true;
                f_4.post(() -> listener.o(this));
                startRecording();
                break;
            case PacketConstants.MT_STOP_VOICE:
                stopRecording();
                e.d = false;
                f_4.post(() -> listener.p(this));
                break;
            case PacketConstants.MT_PING:
                f(d.encodePong());
                break;
            default:
                Log.d(TAG, "packet type " + type + " ignored");
        }
    }

    /** the id the box knows this app by once paired; kept in the app's preferences */
    public final String clientId() {
        SharedPreferences preferences = context.getSharedPreferences("atvremote", Context.MODE_PRIVATE);
        String id = preferences.getString("client_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("client_id", id).apply();
        }
        return id;
    }

    /** streams the microphone to the box while it records voice, and reports the sound level */
    public final void startRecording() {
        if (recorder != null) return;
        final int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) return;
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size * 2);
        } catch (RuntimeException ex) {
            Log.w(TAG, "no microphone", ex);
            return;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        recorder = record;
        new Thread(() -> {
            byte[] buffer = new byte[size];
            int lastLevel = -1;
            record.startRecording();
            try {
                while (recorder == record) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read <= 0) break;
                    write(d.encodeVoicePacket(buffer, read));
                    final int level = soundLevel(buffer, read);
                    if (level != lastLevel) {
                        lastLevel = level;
                        f_4.post(() -> listener.q(this, level));
                    }
                }
            } catch (IOException ex) {
                Log.w(TAG, "voice send failed", ex);
            } finally {
                record.stop();
                record.release();
            }
        }, TAG + " voice").start();
    }

    public final void stopRecording() {
        recorder = null;
    }

    /** loudness of 16-bit little-endian PCM, 0 (silence) to 100 (full scale) */
    public static int soundLevel(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples == 0) return 0;
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        if (rms < 1) return 0;
        // -60 dB and below shows as 0, full scale as 100
        double db = 20 * Math.log10(rms / 32768.0);
        return (int) Math.max(0, Math.min(100, (db + 60) * 100 / 60));
    }
}
