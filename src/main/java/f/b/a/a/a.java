package f.b.a.a;

/**
 * The build tool's outlined code: each member does what the lines it was cut from did.
 */
public final class a {

    private a() {}

    /** new StringBuilder().append(text) */
    public static StringBuilder B(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /** builder.append(first).append(separator).append(second) */
    public static StringBuilder O(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder;
    }

    /** A new HashMap holding the one entry key -> value. */
    public static java.util.HashMap H(String key, Object value) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(key, value);
        return map;
    }

    /** The shared schedulers: work on the background scheduler, results on the main thread. */
    public static io.reactivex.Completable T(io.reactivex.Completable completable) {
        return completable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** text + number */
    public static String q(String text, long number) {
        return text + number;
    }

    // -- members above --
}
