package c.a.b.b;

/**
 * The statics that the build tool merged into one helper class: each member does what the
 * library call it stands for does (see the callers).
 */
public final class a {

    private a() {}

    /** ViewModelProviders.of(FragmentActivity, Factory): a provider over the activity's view models, made by the factory (the application's default factory when null). */
    public static androidx.lifecycle.ViewModelProvider e0(androidx.fragment.app.FragmentActivity activity, androidx.lifecycle.ViewModelProvider.Factory factory) {
        return new androidx.lifecycle.ViewModelProvider(activity.getViewModelStore(), factory != null ? factory : androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
    }

    // -- members above --
}
