// Stand-in for the protobuf nano runtime's FieldData, copied into proto.internal by the ad SDK (not
// served by any registry under this package): the unknown values read for one field number, each
// kept as its tag and its encoded bytes.
package proto.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldData implements Cloneable {
    private final List<Integer> tags = new ArrayList<>();
    private final List<byte[]> values = new ArrayList<>();

    public FieldData() {
    }

    void add(int tag, byte[] bytes) {
        tags.add(tag);
        values.add(bytes);
    }

    int getSerializedSize() {
        int size = 0;
        for (int i = 0; i < values.size(); i++) {
            size += CodedOutputStream.computeUInt32SizeNoTag(tags.get(i)) + values.get(i).length;
        }
        return size;
    }

    void writeTo(CodedOutput output) throws WriteException {
        for (int i = 0; i < values.size(); i++) {
            output.writeRawVarint32(tags.get(i));
            output.writeRawBytes(values.get(i));
        }
    }

    @Override
    public Object clone() {
        FieldData clone = new FieldData();
        for (int i = 0; i < values.size(); i++) {
            clone.add(tags.get(i), values.get(i).clone());
        }
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FieldData)) {
            return false;
        }
        FieldData other = (FieldData) o;
        if (values.size() != other.values.size()) {
            return false;
        }
        for (int i = 0; i < values.size(); i++) {
            if (!tags.get(i).equals(other.tags.get(i)) || !Arrays.equals(values.get(i), other.values.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        for (int i = 0; i < values.size(); i++) {
            hash = 31 * (31 * hash + tags.get(i)) + Arrays.hashCode(values.get(i));
        }
        return hash;
    }
}
