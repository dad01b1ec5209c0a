/*
 * Wraps a map entry whose value is a LazyField so that callers see the field's message value
 * instead of the LazyField itself; the key passes through unchanged, and setValue swaps in a new
 * message.
 */
package proto.internal;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
  public Map.Entry<K, LazyField> lazyEntry;

  public LazyFieldEntry(Map.Entry lazyEntry, LazyEntryAccess access) {
    this.lazyEntry = lazyEntry;
  }


  @Override
  public final K getKey() {
    return lazyEntry.getKey();
  }

  @Override
  public final Object getValue() {
    LazyField lazyField = lazyEntry.getValue();
    // A missing LazyField yields null instead of an exception.
    if (lazyField != null) {
      LazyField.ensureInitialized();
      return lazyField.value;
    }
    return null;
  }

  @Override
  public final Object setValue(Object value) {
    // Only LiteMessage values are accepted; anything else, including null, throws
    // IllegalArgumentException before the entry is touched.
    if (!(value instanceof LiteMessage)) {
      throw new IllegalArgumentException("LazyField now only used for MessageSet, "
              + "and the value of MessageSet must be an instance of MessageLite");
    }
    LazyFieldBase lazyField = lazyEntry.getValue();
    LiteMessage previous = lazyField.value;
    // memoizedBytes is cleared before the value is swapped, so bytes held for the old message do
    // not stand for the new one.
    lazyField.memoizedBytes = null;
    lazyField.value = (LiteMessage) value;
    return previous;
  }

}
