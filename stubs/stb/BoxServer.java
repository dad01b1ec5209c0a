package stb;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the operator's Android TV set-top box (its Android TV Remote Service), for runs and
 * tests on this machine: a small server on the loopback address that speaks the remote protocol of
 * the stand-in client library (stubs/f/d/b/d/a/a/a, stubs/com/google/android/tv/remote): the
 * packet framing of PacketConstants and the stand-in's in-band PIN pairing.
 *
 * A client it does not know must send the PIN the box "shows" (pin); a known client is paired at
 * once. The box answers a configuration with success, answers start/stop voice with start/stop
 * voice, and records what it receives in events: "KEY action keyCode", "INTENT uri",
 * "START_VOICE", "STOP_VOICE", "INTERACTIVE true|false"; voice audio only adds to voiceBytes.
 *
 * With an mDNS port it also answers DNS-SD queries for _androidtvremote._tcp.local on that UDP
 * port of the loopback address, as the box's mDNS responder would on 224.0.0.251:5353.
 */
public final class BoxServer {
    // packet types (PacketConstants, and the stand-in's pairing types of PacketEncoder)
    static final byte VERSION = 1;
    static final byte MT_CONFIGURE = 0, MT_KEYEVENT = 2, MT_CONFIGURE_SUCCESS = 7, MT_START_VOICE = 11,
            MT_STOP_VOICE = 12, MT_VOICE_PACKET = 14, MT_INTENT = 16, MT_INTERACTIVE = 19;
    static final byte MT_PAIRING_HELLO = 40, MT_PAIRING_SUCCESS = 41, MT_PAIRING_REQUIRED = 42,
            MT_PAIRING_PIN = 43, MT_PAIRING_FAILURE = 44;
    static final String SERVICE_TYPE = "_androidtvremote._tcp.local";

    public final String name;
    public final String pin;
    public final Set<String> pairedClients = ConcurrentHashMap.newKeySet();
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    public final AtomicLong voiceBytes = new AtomicLong();
    private final List<Socket> sessions = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private DatagramSocket mdns;

    private BoxServer(ServerSocket server, String name, String pin) {
        this.server = server;
        this.name = name;
        this.pin = pin;
    }

    /**
     * Starts the box on the loopback address; port 0 takes any free port. mdnsPort 0 runs no mDNS
     * responder.
     */
    public static BoxServer start(String name, int port, String pin, int mdnsPort) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        BoxServer box = new BoxServer(socket, name, pin);
        thread(box::accept, "box accept");
        if (mdnsPort > 0) {
            box.mdns = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), mdnsPort));
            thread(box::answerQueries, "box mDNS");
        }
        return box;
    }

    /** the box as the app stores it: tcp://127.0.0.1:port/_androidtvremote._tcp#name */
    public String uri() {
        return "tcp://127.0.0.1:" + port() + "/" + SERVICE_TYPE.replace(".local", "") + "#" + name;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** the voice session ends on the box: every client hears stop voice */
    public void stopVoice() {
        sendAll(MT_STOP_VOICE);
    }

    /** drops every connection: a connected client hears it is disconnected */
    public void disconnectAll() {
        for (Socket session : sessions) {
            close(session);
        }
    }

    public void stop() {
        close(server);
        if (mdns != null) mdns.close();
        disconnectAll();
    }

    private void accept() {
        try {
            while (true) {
                Socket session = server.accept();
                sessions.add(session);
                thread(() -> serve(session), "box session");
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private void serve(Socket session) {
        try {
            DataInputStream in = new DataInputStream(session.getInputStream());
            OutputStream out = session.getOutputStream();
            boolean paired = false;
            String client = null;
            byte[] header = new byte[4];
            while (true) {
                in.readFully(header);
                byte[] payload = new byte[((header[2] & 0xFF) << 8) | (header[3] & 0xFF)];
                in.readFully(payload);
                ByteBuffer data = ByteBuffer.wrap(payload);
                String text = new String(payload, StandardCharsets.UTF_8);
                byte type = header[1];
                if (type == MT_PAIRING_HELLO) {
                    client = text;
                    paired = pin == null || pairedClients.contains(client);
                    send(out, paired ? MT_PAIRING_SUCCESS : MT_PAIRING_REQUIRED, new byte[0]);
                } else if (type == MT_PAIRING_PIN && client != null && !paired) {
                    if (!text.equalsIgnoreCase(pin)) {
                        send(out, MT_PAIRING_FAILURE, new byte[0]);
                        break;
                    }
                    pairedClients.add(client);
                    paired = true;
                    send(out, MT_PAIRING_SUCCESS, new byte[0]);
                } else if (!paired) {
                    break;
                } else if (type == MT_CONFIGURE) {
                    send(out, MT_CONFIGURE_SUCCESS, new byte[0]);
                } else if (type == MT_KEYEVENT) {
                    data.getLong();
                    events.add("KEY " + data.getInt() + " " + data.getInt());
                } else if (type == MT_INTENT) {
                    events.add("INTENT " + text);
                } else if (type == MT_START_VOICE || type == MT_STOP_VOICE) {
                    events.add(type == MT_START_VOICE ? "START_VOICE" : "STOP_VOICE");
                    send(out, type, new byte[0]);
                } else if (type == MT_INTERACTIVE) {
                    events.add("INTERACTIVE " + (payload.length > 0 && payload[0] != 0));
                } else if (type == MT_VOICE_PACKET) {
                    voiceBytes.addAndGet(payload.length);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        sessions.remove(session);
        close(session);
    }

    private void sendAll(byte type) {
        for (Socket session : sessions) {
            try {
                send(session.getOutputStream(), type, new byte[0]);
            } catch (IOException e) {
                close(session);
            }
        }
    }

    private static void send(OutputStream out, byte type, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(ByteBuffer.allocate(4 + payload.length).put(VERSION).put(type)
                    .putShort((short) payload.length).put(payload).array());
            out.flush();
        }
    }

    /** answers a PTR question for the service with PTR, SRV, TXT and A records (RFC 6762, 6763) */
    private void answerQueries() {
        byte[] buffer = new byte[1500];
        try {
            while (true) {
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                mdns.receive(query);
                String question = new String(buffer, 0, query.getLength(), StandardCharsets.ISO_8859_1);
                if (!question.contains("_androidtvremote")) continue;
                String instance = name + "." + SERVICE_TYPE;
                String host = "stb.local";
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{0, 0, (byte) 0x84, 0, 0, 0, 0, 4, 0, 0, 0, 0}, 0, 12);
                record(out, SERVICE_TYPE, 12, name(instance));
                record(out, instance, 33, ByteBuffer.allocate(6).putShort((short) 0).putShort((short) 0)
                        .putShort((short) port()).array(), name(host));
                record(out, instance, 16, text("bt=none"));
                record(out, host, 1, InetAddress.getLoopbackAddress().getAddress());
                byte[] answer = out.toByteArray();
                mdns.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private static void record(ByteArrayOutputStream out, String owner, int type, byte[]... data) {
        byte[] name = name(owner);
        out.write(name, 0, name.length);
        int length = 0;
        for (byte[] part : data) length += part.length;
        out.write(ByteBuffer.allocate(10).putShort((short) type).putShort((short) 1).putInt(120)
                .putShort((short) length).array(), 0, 10);
        for (byte[] part : data) out.write(part, 0, part.length);
    }

    private static byte[] name(String dotted) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String label : dotted.split("\\.")) {
            out.write(text(label), 0, label.getBytes(StandardCharsets.UTF_8).length + 1);
        }
        out.write(0);
        return out.toByteArray();
    }

    private static byte[] text(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        byte[] result = new byte[bytes.length + 1];
        result[0] = (byte) bytes.length;
        System.arraycopy(bytes, 0, result, 1, bytes.length);
        return result;
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void thread(Runnable body, String name) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws IOException {
        BoxServer box = start(args.length > 0 ? args[0] : "FMX STB", args.length > 1 ? Integer.parseInt(args[1]) : 6466,
                args.length > 2 ? args[2] : "1234", args.length > 3 ? Integer.parseInt(args[3]) : 0);
        System.out.println("set-top box stand-in at " + box.uri() + ", PIN " + box.pin);
    }
}
