// Stand-in for the protobuf runtime's LazyFieldLite, copied into proto.internal by the ad SDK (not
// served by any registry under this package): a message field kept as its parsed value or its
// bytes.
package proto.internal;

public class LazyFieldBase {
    public volatile LiteMessage value;
    public volatile ByteString memoizedBytes;
}
