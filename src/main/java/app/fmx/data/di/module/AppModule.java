package app.fmx.data.di.module;

import app.di.provider.EmptyModule;

/**
 * The application module handed to DaggerAppComponent. It holds no state: its bindings are the
 * provider classes in app.di.provider, which the component wires.
 */
public final class AppModule extends EmptyModule {
}
