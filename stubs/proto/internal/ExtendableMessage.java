// Stand-in for the protobuf nano runtime's ExtendableMessageNano, copied into proto.internal by the
// ad SDK (not served by any registry under this package): a message that keeps the fields it does
// not know and writes them back.
package proto.internal;

import java.util.Arrays;

public abstract class ExtendableMessage<M extends ExtendableMessage<M>> extends Message {
    /** Unknown fields by field number; null until one is read. */
    public SparseMessageArray unknownFieldData;

    /** Skips the field with this tag and keeps its bytes; false for an end-group tag. */
    public boolean storeUnknownField(CodedInput input, int tag) {
        int start = input.getPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        byte[] bytes = input.getData(start, input.getPosition() - start);
        int fieldNumber = tag >>> 3;
        if (unknownFieldData == null) {
            unknownFieldData = new SparseMessageArray();
        }
        SparseMessageArray fields = unknownFieldData;
        int index = fields.binarySearchKey(fieldNumber);
        if (index < 0) {
            index = ~index;
            if (fields.size == fields.keys.length) {
                int capacity = SparseMessageArray.idealArraySize(fields.size + 1);
                fields.keys = Arrays.copyOf(fields.keys, capacity);
                fields.values = Arrays.copyOf(fields.values, capacity);
            }
            System.arraycopy(fields.keys, index, fields.keys, index + 1, fields.size - index);
            System.arraycopy(fields.values, index, fields.values, index + 1, fields.size - index);
            fields.keys[index] = fieldNumber;
            fields.values[index] = new FieldData();
            fields.size++;
        }
        fields.values[index].add(tag, bytes);
        return true;
    }

    @Override
    public void writeTo(CodedOutput output) throws WriteException {
        if (unknownFieldData == null) {
            return;
        }
        for (int i = 0; i < unknownFieldData.size; i++) {
            unknownFieldData.values[i].writeTo(output);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (unknownFieldData != null) {
            for (int i = 0; i < unknownFieldData.size; i++) {
                size += unknownFieldData.values[i].getSerializedSize();
            }
        }
        return size;
    }
}
