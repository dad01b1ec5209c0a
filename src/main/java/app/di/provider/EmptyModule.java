/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.di.provider;

public class EmptyModule {
}
