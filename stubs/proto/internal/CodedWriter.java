// Stand-in for the protobuf runtime's CodedOutputStreamWriter, copied into proto.internal by the
// ad SDK (not served by any registry under this package): writes fields through a
// CodedOutputStream.
package proto.internal;

public final class CodedWriter implements Writer {
    public final CodedOutputStream output;

    public CodedWriter(CodedOutputStream output) {
        this.output = output;
    }

    public void writeUInt64(int fieldNumber, long value) {
        output.writeVarint32((fieldNumber << 3) | CodedOutputStream.WIRETYPE_VARINT);
        output.writeVarint64(value);
    }

    public void writeFixed32(int fieldNumber, int value) {
        output.writeVarint32((fieldNumber << 3) | CodedOutputStream.WIRETYPE_FIXED32);
        output.writeFixed32NoTag(value);
    }

    public void writeFixed64(int fieldNumber, long value) {
        output.writeVarint32((fieldNumber << 3) | CodedOutputStream.WIRETYPE_FIXED64);
        output.writeFixed64NoTag(value);
    }

    public void writeBytes(int fieldNumber, ByteString value) {
        output.writeVarint32((fieldNumber << 3) | CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeVarint32(value.size());
        for (byte b : value.toByteArray()) {
            output.writeRawByte(b);
        }
    }
}
