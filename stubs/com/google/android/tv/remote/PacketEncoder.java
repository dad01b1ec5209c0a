package com.google.android.tv.remote;

import android.content.Intent;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the packet encoder of Google's Android TV remote library, which no registry serves.
 * Each method returns one whole packet: the 4-byte header of PacketConstants (version, type,
 * payload size) and the payload.
 *
 * The real library pairs over TLS ("polo", on the port above the remote port). The stand-in pairs
 * in band instead, with the MT_PAIRING_* packets below; their type codes lie above
 * PacketConstants.MAX_MESSAGE_TYPE, so they never clash with the protocol's own types.
 */
public class PacketEncoder {
    /** client to box: the client's id (UTF-8) */
    public static final byte MT_PAIRING_HELLO = 40;
    /** box to client: the client is paired, the session may go on */
    public static final byte MT_PAIRING_SUCCESS = 41;
    /** box to client: the box shows a PIN that the client must send back */
    public static final byte MT_PAIRING_REQUIRED = 42;
    /** client to box: the PIN (UTF-8) */
    public static final byte MT_PAIRING_PIN = 43;
    /** box to client: wrong PIN, the box closes the connection */
    public static final byte MT_PAIRING_FAILURE = 44;

    public static byte[] encode(byte type, byte[] payload) {
        ByteBuffer packet = ByteBuffer.allocate(PacketConstants.HEADER_SIZE + payload.length);
        packet.put(PacketConstants.PACKET_VERSION).put(type).putShort((short) payload.length).put(payload);
        return packet.array();
    }

    /** screen size, pointers and input mode of the client: 12 bytes */
    public byte[] encodeConfigure(int width, int height, int sdk) {
        ByteBuffer payload = ByteBuffer.allocate(PacketConstants.MIN_MESSAGE_LENGTH[PacketConstants.MT_CONFIGURE]);
        payload.putInt(width).putInt(height).put((byte) PacketConstants.MAX_SUPPORTED_POINTERS)
                .put((byte) PacketConstants.INPUT_MODE_VIRTUAL_REMOTE).putShort((short) sdk);
        return encode(PacketConstants.MT_CONFIGURE, payload.array());
    }

    /** event time, action (KeyEvent.ACTION_DOWN/UP) and key code: 16 bytes */
    public byte[] encodeKeyEvent(int action, int keyCode) {
        ByteBuffer payload = ByteBuffer.allocate(PacketConstants.MIN_MESSAGE_LENGTH[PacketConstants.MT_KEYEVENT]);
        payload.putLong(SystemClock.uptimeMillis()).putInt(action).putInt(keyCode);
        return encode(PacketConstants.MT_KEYEVENT, payload.array());
    }

    /** the intent as an intent: URI, at most MAX_INTENT_LENGTH bytes */
    public byte[] encodeIntent(Intent intent) {
        byte[] uri = intent.toUri(Intent.URI_INTENT_SCHEME).getBytes(StandardCharsets.UTF_8);
        if (uri.length > PacketConstants.MAX_INTENT_LENGTH) {
            throw new IllegalArgumentException("Intent too long");
        }
        return encode(PacketConstants.MT_INTENT, uri);
    }

    public byte[] encodeStartVoice() {
        return encode(PacketConstants.MT_START_VOICE, new byte[0]);
    }

    public byte[] encodeStopVoice() {
        return encode(PacketConstants.MT_STOP_VOICE, new byte[0]);
    }

    /** 16-bit PCM from the microphone */
    public byte[] encodeVoicePacket(byte[] data, int length) {
        byte[] payload = new byte[length];
        System.arraycopy(data, 0, payload, 0, length);
        return encode(PacketConstants.MT_VOICE_PACKET, payload);
    }

    public byte[] encodeInteractive(boolean interactive) {
        return encode(PacketConstants.MT_INTERACTIVE, new byte[]{(byte) (interactive ? 1 : 0)});
    }

    public byte[] encodePong() {
        return encode(PacketConstants.MT_PONG, new byte[0]);
    }

    public byte[] encodePairingHello(String clientId) {
        return encode(MT_PAIRING_HELLO, clientId.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] encodePairingPin(String pin) {
        return encode(MT_PAIRING_PIN, pin.getBytes(StandardCharsets.UTF_8));
    }
}
