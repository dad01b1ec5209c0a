// Stand-in for the protobuf nano runtime's MessageNano, copied into proto.internal by the ad SDK
// (not served by any registry under this package): a message that reads and writes its fields.
package proto.internal;

public abstract class Message {
    /** The size last computed, -1 before any. */
    public volatile int cachedSize = -1;

    /** Reads fields from the input until its end or an end-group tag. */
    public abstract Message mergeFrom(CodedInput input);

    /** Writes the fields; a message without fields writes nothing. */
    public void writeTo(CodedOutput output) throws WriteException {
    }

    /** The encoded size of the fields; a message without fields has none. */
    public int getSerializedSize() {
        // Leaves cachedSize at -1, while MessageNano's getSerializedSize stores the size it
        // computes in cachedSize.
        return 0;
    }
}
