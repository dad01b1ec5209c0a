// Stand-in for the synthetic access marker of the protobuf runtime's LazyField.LazyEntry, copied
// into proto.internal by the ad SDK (not served by any registry under this package); callers pass
// null.
package proto.internal;

public final class LazyEntryAccess {
    private LazyEntryAccess() {
    }
}
