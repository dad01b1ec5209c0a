/*
 * Maps int keys to FieldData values through two parallel arrays, with keys kept sorted across the
 * first size slots so lookups can binary-search them. Cloning copies keys and clones each non-null
 * value, and equality and hashing compare only the first size entries, in order.
 */
package proto.internal;

public final class SparseMessageArray implements Cloneable {

  /**
   * One shared FieldData instance, so it can be recognized by reference.
   */
  public static final FieldData DELETED = new FieldData();

  public int[] keys;
  public FieldData[] values;
  public int size;

  public SparseMessageArray() {
    this(10);
  }

  public SparseMessageArray(int initialCapacity) {
    initialCapacity = idealArraySize(initialCapacity);
    keys = new int[initialCapacity];
    values = new FieldData[initialCapacity];
    size = 0;
  }

  /**
   * Rounds a count up so that count * 4 plus 12 fills a power of two, then converts back to a
   * count; for example 10 gives 40, rounds to 52 (64 - 12) and returns 13, and 0 returns 1.
   */
  public static int idealArraySize(int size) {
    size = size << 2;

    for (int i = 4; i < 32; i++) {
      if (size <= (1 << i) - 12) {
        size = (1 << i) - 12;
        break;
      }
    }

    return size / 4;
  }

  public final int binarySearchKey(int key) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
      final int mid = (lo + hi) >>> 1;
      final int midVal = keys[mid];

      if (midVal < key) {
        lo = mid + 1;
      } else if (midVal > key) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    // A missing key returns the bitwise complement of its insertion point, which is always
    // negative, so ~result gives where it belongs; searching 5 in {2, 7} ends with lo = 1 and
    // returns -2.
    return ~lo;
  }

  @Override
  public final Object clone() {
    SparseMessageArray clone;

    // The clone is sized from size rather than the source's capacity, so it may have fewer spare
    // slots.
    clone = new SparseMessageArray(size);
    System.arraycopy(keys, 0, clone.keys, 0, size);
    for (int i = 0; i < size; i++) {
      if (values[i] != null) {
        clone.values[i] = (FieldData) values[i].clone();
      }
    }
    clone.size = size;

    return clone;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof SparseMessageArray)) {
      return false;
    }

    SparseMessageArray e = (SparseMessageArray) o;
    if (size != e.size) {
      return false;
    }

    final int[] keys = this.keys;
    final int[] otherKeys = e.keys;
    for (int i = 0; i < size; i++) {
      if (keys[i] != otherKeys[i]) {
        return false;
      }
    }

    final FieldData[] values = this.values;
    final FieldData[] otherValues = e.values;
    for (int i = 0; i < size; i++) {
      if (!values[i].equals(otherValues[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = 17;
    final int[] keys = this.keys;
    final FieldData[] values = this.values;

    for (int i = 0; i < size; i++) {
      hash = (31 * hash + keys[i]) * 31 + values[i].hashCode();
    }

    return hash;
  }

}
