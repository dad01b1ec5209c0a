/*
 * Declares an interface with no methods, so implementing it adds only a type.
 */
package proto.internal;

public interface MarkerInterface {
}
