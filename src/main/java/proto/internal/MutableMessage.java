/*
 * Extends LiteMessage and Cloneable with a single copy method that returns another MutableMessage.
 */
package proto.internal;

public interface MutableMessage extends LiteMessage, Cloneable {
  MutableMessage copy();
}
