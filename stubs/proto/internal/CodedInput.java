// Stand-in for the protobuf nano runtime's CodedInputByteBufferNano, copied into proto.internal by
// the ad SDK (not served by any registry under this package): reads encoded fields from a byte
// array. Malformed data fails with IllegalStateException.
package proto.internal;

import java.util.Arrays;

public final class CodedInput {
    private final byte[] buffer;
    private final int start;
    private final int limit;
    private int position;
    /** The tag read last; 0 at the end of the input. */
    public int lastTag;

    public CodedInput(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public CodedInput(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.start = offset;
        this.limit = offset + length;
        this.position = offset;
    }

    /** The next field's tag, or 0 at the end of the input. */
    public int readTag() {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readInt32();
        if (lastTag == 0) {
            throw new IllegalStateException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public int readInt32() {
        return (int) readInt64();
    }

    public long readInt64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalStateException("CodedInput encountered a malformed varint.");
    }

    /** The position from the start of the input. */
    public int getPosition() {
        return position - start;
    }

    /** Goes back to a position read before, with the tag read there. */
    public void rewind(int position, int tag) {
        if (position > this.position - start) {
            throw new IllegalArgumentException("Position " + position + " is beyond current " + (this.position - start));
        }
        this.position = start + position;
        this.lastTag = tag;
    }

    /** Skips the field with this tag; false for an end-group tag. */
    public boolean skipField(int tag) {
        switch (tag & 0x7) {
            case 0:
                readInt64();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readInt32());
                return true;
            case 3:
                int fieldTag;
                do {
                    fieldTag = readTag();
                } while (fieldTag != 0 && skipField(fieldTag));
                if (lastTag != (((tag >>> 3) << 3) | 4)) {
                    throw new IllegalStateException("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new IllegalStateException("Protocol message tag had invalid wire type.");
        }
    }

    /** A copy of the bytes between two positions from the start of the input. */
    public byte[] getData(int offset, int length) {
        return Arrays.copyOfRange(buffer, start + offset, start + offset + length);
    }

    private byte readRawByte() {
        if (position == limit) {
            throw new IllegalStateException("While parsing a protocol message, the input ended unexpectedly.");
        }
        return buffer[position++];
    }

    private void skip(int size) {
        if (size < 0 || size > limit - position) {
            throw new IllegalStateException("While parsing a protocol message, the input ended unexpectedly.");
        }
        position += size;
    }
}
