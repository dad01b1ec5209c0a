package f.d.c.a.j0.a;

/**
 * The statics that the build tool merged into one helper class: each member does what the
 * library or app call it stands for does (see the callers).
 */
public final class z0 {

    private z0() {}

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean F0(Object first, Object second) {
        return java.util.Objects.equals(first, second);
    }

    // -- members above --
}
