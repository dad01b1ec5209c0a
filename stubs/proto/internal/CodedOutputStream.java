// Stand-in for the protobuf runtime's CodedOutputStream, copied into proto.internal by the ad SDK
// (not served by any registry under this package): the sizes of encoded fields, and the encoder
// that writes them into a byte array.
package proto.internal;

public abstract class CodedOutputStream {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_FIXED32 = 5;

    public static int computeUInt32SizeNoTag(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeUInt64SizeNoTag(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0L) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeTagSize(int fieldNumber) {
        return computeUInt32SizeNoTag(fieldNumber << 3);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeUInt64SizeNoTag(value);
    }

    public static int computeFixed32Size(int fieldNumber) {
        return computeTagSize(fieldNumber) + 4;
    }

    public static int computeFixed64Size(int fieldNumber) {
        return computeTagSize(fieldNumber) + 8;
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return computeTagSize(fieldNumber) + computeUInt32SizeNoTag(value.size()) + value.size();
    }

    public abstract void writeVarint32(int value);

    public abstract void writeVarint64(long value);

    public abstract void writeRawByte(int value);

    public final void writeFixed32NoTag(int value) {
        for (int i = 0; i < 4; i++) {
            writeRawByte(value >>> (8 * i));
        }
    }

    public final void writeFixed64NoTag(long value) {
        for (int i = 0; i < 8; i++) {
            writeRawByte((int) (value >>> (8 * i)));
        }
    }

    /** Writes into a byte array; writing past its end fails. */
    public static class Encoder extends CodedOutputStream {
        public final byte[] buffer;
        public int position;

        public Encoder(byte[] buffer) {
            this.buffer = buffer;
        }

        @Override
        public void writeVarint32(int value) {
            if (value >= 0) {
                writeVarint64(value);
            } else {
                writeVarint64(value & 0xFFFFFFFFL);
            }
        }

        @Override
        public void writeVarint64(long value) {
            while ((value & ~0x7FL) != 0L) {
                writeRawByte((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            writeRawByte((int) value);
        }

        @Override
        public void writeRawByte(int value) {
            if (position == buffer.length) {
                // Running out of room throws an unchecked IllegalStateException here, while
                // protobuf's array encoder throws CodedOutputStream.OutOfSpaceException, which is
                // an IOException.
                throw new IllegalStateException("CodedOutputStream was writing to a flat byte array and ran out of space.");
            }
            buffer[position++] = (byte) value;
        }
    }
}
