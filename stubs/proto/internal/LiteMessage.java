// Stand-in for the protobuf runtime's MessageLite, copied into proto.internal by the ad SDK (not
// served by any registry under this package): a message.
package proto.internal;

/**
 * Declares none of MessageLite's methods, such as writeTo or getSerializedSize, so a LiteMessage
 * can only be held and passed on.
 */
public interface LiteMessage {
}
