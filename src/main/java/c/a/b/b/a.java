package c.a.b.b;

/**
 * The statics that the build tool merged into one helper class: each member does what the
 * library call it stands for does (see the callers).
 */
public final class a {

    private a() {}

    /** androidx.room.util.CursorUtil.getColumnIndexOrThrow: the column's index, or an error naming it. */
    public static int B(android.database.Cursor cursor, String columnName) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, columnName);
    }


    /** Glide Preconditions.checkNotNull(T, String): a null reference fails with the message. */
    public static <T> T g(T reference, String message) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(reference, message);
    }

    /** ViewModelProviders.of(FragmentActivity, Factory): a provider over the activity's view models, made by the factory (the application's default factory when null). */
    public static androidx.lifecycle.ViewModelProvider e0(androidx.fragment.app.FragmentActivity activity, androidx.lifecycle.ViewModelProvider.Factory factory) {
        return new androidx.lifecycle.ViewModelProvider(activity.getViewModelStore(), factory != null ? factory : androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
    }

    // -- members above --
}
