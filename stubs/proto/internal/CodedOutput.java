// Stand-in for the protobuf nano runtime's CodedOutputByteBufferNano, copied into proto.internal by
// the ad SDK (not served by any registry under this package): writes encoded fields into a byte
// array.
package proto.internal;

public final class CodedOutput {
    private final byte[] buffer;
    private final int limit;
    private int position;

    public CodedOutput(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    public void writeInt64(int fieldNumber, long value) throws WriteException {
        writeRawVarint32(fieldNumber << 3);
        writeRawVarint64(value);
    }

    public void writeInt32(int fieldNumber, int value) throws WriteException {
        writeRawVarint32(fieldNumber << 3);
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeRawVarint32(int value) throws WriteException {
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    public void writeRawVarint64(long value) throws WriteException {
        while ((value & ~0x7FL) != 0L) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawBytes(byte[] bytes) throws WriteException {
        for (byte b : bytes) {
            writeRawByte(b);
        }
    }

    private void writeRawByte(int value) throws WriteException {
        if (position == limit) {
            throw new WriteException(position, limit);
        }
        buffer[position++] = (byte) value;
    }

    /** The bytes written so far. */
    public int position() {
        return position;
    }
}
