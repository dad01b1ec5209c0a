/*
 * Defines the numeric vocabulary of a packet protocol: size limits, header layout, negative error
 * codes, one-byte message type codes, and status codes for configuration failures, bug reports,
 * asset transfers and input modes. A static initializer fills MIN_MESSAGE_LENGTH, a table indexed
 * by message type code that gives each type's minimum message length. Types the initializer does
 * not set keep the array's default of zero.
 */
package com.google.android.tv.remote;

/**
 * A set of constants used in packets.
 */
public class PacketConstants {
    /**
     * Equals HEADER_SIZE plus 65535, the largest unsigned 16-bit value, which is what the two
     * header bytes from PAYLOAD_SIZE_OFFSET up to HEADER_SIZE can hold.
     */
    public static final int MAX_PACKET_SIZE = 65539;
    public static final int MAX_STRING_LENGTH = 1024;
    public static final int MAX_INTENT_LENGTH = 2048;
    /**
     * Sets the size of MIN_MESSAGE_LENGTH: MAX_MESSAGE_TYPE + 1 = 35 slots, for codes 0 to 34.
     * Raising any message code that is used as an index above 34 means raising this as well, or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final byte MAX_MESSAGE_TYPE = (byte) 34;

    public static final int MAX_SUPPORTED_POINTERS = 32;
    public static final int MAX_SUPPORTED_TOUCHES = 240;

    // header constants
    public static final byte PACKET_VERSION = 1;
    /**
     * The payload size field starts at PAYLOAD_SIZE_OFFSET inside this 4-byte header, so it takes
     * the last two header bytes.
     */
    public static final int HEADER_SIZE = 4;
    public static final int PAYLOAD_SIZE_OFFSET = 2;

    // error constants
    public static final int UNKNOWN_MESSAGE_TYPE = -4;
    public static final int PACKET_TOO_SHORT = -3;
    public static final int BUFFER_TOO_SMALL = -2;
    public static final int BAD_PACKET = -1;
    public static final int DISCONNECTED = -5;

    // message types
    public static final byte MT_CONFIGURE = 0;
    public static final byte MT_KEYEVENT = 2;
    public static final byte MT_MOTIONEVENT = 3;
    public static final byte MT_IME_COMMIT_TEXT = 3;
    public static final byte MT_IME_DELETE_SURROUNDING_TEXT = 4;
    public static final byte MT_IME_BEGIN_BATCH_EDIT = 5;
    public static final byte MT_IME_END_BATCH_EDIT = 7;
    public static final byte MT_IME_FINISH_COMPOSING_TEXT = 8;
    public static final byte MT_IME_GET_CURSOR_CAPS_MODE = 14;
    public static final byte MT_IME_GET_EXTRACTED_TEXT = 15;
    public static final byte MT_IME_GET_SELECTED_TEXT = 16;
    public static final byte MT_IME_GET_TEXT_AFTER_CURSOR = 13;
    public static final byte MT_IME_GET_TEXT_BEFORE_CURSOR = 12;
    public static final byte MT_IME_PERFORM_EDITOR_ACTION = 1;
    public static final byte MT_IME_REQUEST_CURSOR_UPDATES = 9;
    public static final byte MT_IME_SET_COMPOSING_REGION = 10;
    public static final byte MT_IME_SET_COMPOSING_TEXT = 2;
    public static final byte MT_IME_SET_SELECTION = 11;
    public static final byte MT_IME_COMMIT_COMPLETION = 6;
    public static final byte MT_IME_MESSAGE = 18;
    public static final byte MT_INTENT = 16;
    public static final byte MT_HIDEIME = 6;
    public static final byte MT_SHOWIME = 5;
    public static final byte MT_START_VOICE = 11;
    public static final byte MT_STOP_VOICE = 12;
    public static final byte MT_VOICE_CONFIG = 13;
    public static final byte MT_VOICE_PACKET = 14;
    public static final byte MT_STRING = 15;
    public static final byte MT_CONFIGURE_FAILURE = 8;
    public static final byte MT_CONFIGURE_SUCCESS = 7;

    public static final byte MT_REPLY_GET_TEXT_BEFORE_CURSOR = 22;
    public static final byte MT_REPLY_GET_TEXT_AFTER_CURSOR = 23;
    public static final byte MT_REPLY_GET_CURSOR_CAPS_MODE = 24;
    public static final byte MT_REPLY_GET_EXTRACTED_TEXT = 25;
    public static final byte MT_REPLY_GET_SELECTED_TEXT = 26;

    public static final byte MT_INTERACTIVE = 19;
    public static final byte MT_PING = 20;
    public static final byte MT_PONG = 21;

    public static final byte MT_DEVELOPER_STATUS = 27;
    public static final byte MT_TAKE_BUGREPORT = 28;
    public static final byte MT_CANCEL_BUGREPORT = 29;
    public static final byte MT_BUGREPORT_STATUS = 30;

    public static final byte MT_ASSET_HEADER = 32;
    public static final byte MT_ASSET_DATA = 34;
    public static final byte MT_ASSET_FOOTER = 33;

    public static final byte MT_COMPLETION_INFO = 17;

    public static final byte MT_PACKET_VERSION_TOO_LOW = 10;
    public static final byte MT_PACKET_VERSION_TOO_HIGH = 9;

    /**
     * At 127 this code lies above MAX_MESSAGE_TYPE, so it has no slot in MIN_MESSAGE_LENGTH and
     * must not be used to index it.
     */
    public static final byte MT_SHOW_IME_MARKER = 127;

    // config failure error types
    public static final int CONFIG_FAILURE_UNKNOWN = 0;
    public static final int CONFIG_FAILURE_INVALID_SIZE = 1;
    public static final int CONFIG_FAILURE_INVALID_INPUT_TYPE = 2;
    public static final int CONFIG_FAILURE_TOO_MANY_POINTERS = 4;

    /**
     * Bug report status codes run from 0 to 4.
     */
    public static final int BUG_REPORT_STATUS_STARTED = 0;
    public static final int BUG_REPORT_STATUS_FAILED = 1;
    public static final int BUG_REPORT_STATUS_TRANSMITTING = 2;
    public static final int BUG_REPORT_STATUS_COMPLETED = 3;
    public static final int BUG_REPORT_STATUS_CANCELLED = 4;

    /**
     * Key for the file name in an asset's metadata. The asset type strings below take a
     * category/kind form.
     */
    public static final String ASSET_METADATA_FILENAME = "filename";
    // Asset types
    public static final String ASSET_TYPE_BUGREPORT_DATA = "bugreport/data";
    public static final String ASSET_TYPE_BUGREPORT_SCREENSHOT = "bugreport/screenshot";

    /**
     * Outcome codes for an asset transfer.
     */
    public static final int ASSET_COMPLETED = 0;
    public static final int ASSET_ABORTED = 1;

    public static final int INPUT_MODE_OBSOLETE_0 = 0;
    public static final int INPUT_MODE_OBSOLETE_1 = 1;
    public static final int INPUT_MODE_OBSOLETE_2 = 2;
    /**
     * The only input mode here not named obsolete; modes 0 to 2 are.
     */
    public static final int INPUT_MODE_VIRTUAL_REMOTE = 3;

    /**
     * A new short array starts filled with zeros, so any type the static block skips reads back as
     * a minimum length of 0.
     */
    public static final short MIN_MESSAGE_LENGTH[] = new short[MAX_MESSAGE_TYPE + 1];

    static {
        // Each entry is keyed by the type's code. For example, MT_KEYEVENT is 2, so slot 2 gets
        // 16.
        MIN_MESSAGE_LENGTH[MT_CONFIGURE] = 12;
        MIN_MESSAGE_LENGTH[MT_KEYEVENT] = 16;
        MIN_MESSAGE_LENGTH[MT_MOTIONEVENT] = 5;
        // These explicit zeros match the array's default. They mark the show-IME, hide-IME and
        // configure-success types as taking no minimum length.
        MIN_MESSAGE_LENGTH[MT_SHOWIME] = 0;
        MIN_MESSAGE_LENGTH[MT_HIDEIME] = 0;
        MIN_MESSAGE_LENGTH[MT_CONFIGURE_SUCCESS] = 0;
        MIN_MESSAGE_LENGTH[MT_CONFIGURE_FAILURE] = 4;
        // Both packet-version replies require a minimum length of one.
        MIN_MESSAGE_LENGTH[MT_PACKET_VERSION_TOO_LOW] = 1;
        MIN_MESSAGE_LENGTH[MT_PACKET_VERSION_TOO_HIGH] = 1;
    }
}
