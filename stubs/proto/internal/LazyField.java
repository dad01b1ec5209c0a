// Stand-in for the protobuf runtime's LazyField, copied into proto.internal by the ad SDK (not
// served by any registry under this package): a lazily parsed message-set field.
package proto.internal;

public class LazyField extends LazyFieldBase {
    /** Parses the field against its default instance; this runtime has none, so nothing is parsed. */
    public static void ensureInitialized() {
    }
}
