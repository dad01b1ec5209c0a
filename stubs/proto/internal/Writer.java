// Stand-in for the protobuf runtime's Writer, copied into proto.internal by the ad SDK (not served
// by any registry under this package): what a message's fields are written to.
package proto.internal;

/**
 * Declares none of protobuf Writer's write methods, so CodedWriter's writes can be reached only
 * through a CodedWriter reference.
 */
public interface Writer {
}
