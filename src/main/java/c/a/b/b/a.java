package c.a.b.b;

/**
 * The statics that the build tool merged into one helper class: each member does what the
 * library call it stands for does (see the callers).
 */
public final class a {

    private a() {}

    // -- members above --
}
