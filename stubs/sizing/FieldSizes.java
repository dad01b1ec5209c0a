// Stand-in for the protobuf nano size helpers that the build tool outlined from the ad SDK's
// messages into sizing.FieldSizes (not served by any registry): a running size plus one field's
// encoded size.
package sizing;

import proto.internal.CodedOutputStream;

public final class FieldSizes {
    private FieldSizes() {
    }

    public static int addInt64(long value, int fieldNumber, int size) {
        return size + CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt64SizeNoTag(value);
    }

    public static int addInt32(int value, int fieldNumber, int size) {
        int valueSize = value >= 0 ? CodedOutputStream.computeUInt32SizeNoTag(value) : 10;
        return size + CodedOutputStream.computeTagSize(fieldNumber) + valueSize;
    }
}
