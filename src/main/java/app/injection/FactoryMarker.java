/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package app.injection;

public interface FactoryMarker {
}
