/*
 * Keeps protocol-buffer fields that a message did not recognize as parallel arrays of tags and
 * decoded values, in the order they were added. addField grows the arrays of a mutable set;
 * getSerializedSize and writeField branch on each tag's wire type to size or re-emit the value
 * with the matching encoding, recursing into nested sets for groups. Equality and hashing look
 * only at the first fieldCount entries.
 */
package proto.internal;

import java.util.Arrays;

public final class UnknownFieldSet {
  public int fieldCount;
  public int[] fieldTags;
  public Object[] fieldValues;
  /**
   * -1 means not yet computed; getSerializedSize stores its result here and returns it on later
   * calls without recounting.
   */
  public int memoizedSize = -1;

  /**
   * When false, addField throws UnsupportedOperationException.
   */
  public boolean mutable;

  /**
   * A shared empty set with zero-length arrays that cannot grow, because mutable is false.
   */
  public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0],
          false);

  public static UnknownFieldSet newInstance() {
    return new UnknownFieldSet();
  }

  public UnknownFieldSet() {
    // A new mutable set starts with room for eight fields.
    this(0, new int[8], new Object[8], true);
  }

  public UnknownFieldSet(int fieldCount, int[] tags, Object[] fields,
                          boolean mutable) {
    this.fieldCount = fieldCount;
    this.fieldTags = tags;
    this.fieldValues = fields;
    this.mutable = mutable;
  }

  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < fieldCount; i++) {
      int tag = fieldTags[i];
      // For example tag 26 = (3 << 3) | 2 is field 3 with wire type 2, a length-delimited
      // ByteString.
      int fieldNumber = tag >>> 3;
      // the low three bits of the tag hold the wire type
      switch (tag & 0x7) {
        // Stored value types follow the wire type: Long for 0 and 1, Integer for 5, ByteString for
        // 2 and a nested UnknownFieldSet for 3.
        case 0:
          size += CodedOutputStream.computeUInt64Size(fieldNumber, (Long) fieldValues[i]);
          break;
        case 5:
          // Fixed32 and fixed64 sizes depend only on the field number, so their values are not
          // read.
          size += CodedOutputStream.computeFixed32Size(fieldNumber);
          break;
        case 1:
          size += CodedOutputStream.computeFixed64Size(fieldNumber);
          break;
        case 2:
          size += CodedOutputStream.computeBytesSize(fieldNumber,
                  (ByteString) fieldValues[i]);
          break;
        case 3:
          // A group counts its tag size twice, for the start and end markers, which share a field
          // number, plus the nested set's own size.
          size += (CodedOutputStream.computeTagSize(fieldNumber) * 2) + ((UnknownFieldSet) fieldValues[i])
                  .getSerializedSize();
          break;
        // Wire types 4, 6 and 7 throw IllegalStateException.
        default:
          throw new IllegalStateException(InvalidDataException.invalidWireType());
      }
    }
    memoizedSize = size;
    return size;
  }

  public final void writeTo(Writer output) {
    if (fieldCount == 0) {
      return;
    }

    for (int i = 0; i < fieldCount; i++) {
      writeField(fieldTags[i], fieldValues[i], output);
    }
  }

  /**
   * Writes one stored field with the encoder chosen by its wire type; output must be a
   * CodedWriter, or the cast throws ClassCastException.
   */
  public static void writeField(int tag, Object value,
                                final Writer output) {
    int fieldNumber = tag >>> 3;
    switch (tag & 0x7) {
      case 0:
        ((CodedWriter) output).writeUInt64(fieldNumber, (Long) value);
        break;
      case 5:
        ((CodedWriter) output).writeFixed32(fieldNumber, (Integer) value);
        break;
      case 1:
        ((CodedWriter) output).writeFixed64(fieldNumber, (Long) value);
        break;
      case 2:
        ((CodedWriter) output).writeBytes(fieldNumber, (ByteString) value);
        break;
      case 3:
        // a group is framed by a start-group tag and an end-group tag
        CodedWriter writer = (CodedWriter) output;
        // groupTag has wire type 0, so OR-ing in 3 gives the start-group tag and 4 the end-group
        // tag; for field 2 these are 16 | 3 = 19 and 16 | 4 = 20.
        int groupTag = fieldNumber << 3;
        ((CodedOutputStream.Encoder) writer.output).writeVarint32(groupTag | 3);
        ((UnknownFieldSet) value).writeTo(output);
        ((CodedOutputStream.Encoder) writer.output).writeVarint32(groupTag | 4);
        break;
      default:
        // An unknown wire type here throws a plain RuntimeException, not the IllegalStateException
        // used when sizing.
        throw new RuntimeException(InvalidDataException.invalidWireType());
    }
  }

  @Override
  public final boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || !(other instanceof UnknownFieldSet)) {
      return false;
    }
    final UnknownFieldSet o = (UnknownFieldSet) other;
    // Comparing only the first fieldCount slots keeps spare capacity out of equality, so sets
    // backed by arrays of different lengths can still be equal.
    return fieldCount == o.fieldCount
            && arraysEquals(fieldTags, o.fieldTags, fieldCount)
            && arraysEquals(fieldValues, o.fieldValues, fieldCount);
  }

  @Override
  public final int hashCode() {
    // Mixes the count with hashes of the used tag and value slots, the same entries that equals
    // compares.
    int hashCode = 17;
    hashCode = 31 * hashCode + fieldCount;
    hashCode = 31 * hashCode + hashCode(fieldTags, fieldCount);
    hashCode = 31 * hashCode + hashCode(fieldValues, fieldCount);
    return hashCode;
  }

  private static boolean arraysEquals(final int[] a, final int[] b, final int size) {
    for (int i = 0; i < size; i++) {
      if (a[i] != b[i]) {
        return false;
      }
    }
    return true;
  }

  private static boolean arraysEquals(final Object[] a, final Object[] b, final int size) {
    for (int i = 0; i < size; i++) {
      if (!a[i].equals(b[i])) {
        return false;
      }
    }
    return true;
  }

  private static int hashCode(final int[] data, final int size) {
    int hashCode = 17;
    for (int i = 0; i < size; i++) {
      hashCode = 31 * hashCode + data[i];
    }
    return hashCode;
  }

  private static int hashCode(final Object[] data, final int size) {
    int hashCode = 17;
    for (int i = 0; i < size; i++) {
      hashCode = 31 * hashCode + data[i].hashCode();
    }

    return hashCode;
  }


  /** Adds a field to the {@code UnknownFieldSet}. */
  public final void addField(int tag, Object value) {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
    if (fieldCount == fieldTags.length) {
      // Grows by 8 slots while fewer than 4 fields are held, otherwise by half the current count;
      // a full array of 8 grows to 12, and a zero-length array grows to 8.
      int increment = fieldCount < 4 ? 8 : fieldCount >> 1;
      fieldTags = Arrays.copyOf(fieldTags, fieldCount + increment);
      fieldValues = Arrays.copyOf(fieldValues, fieldCount + increment);
    }

    fieldTags[fieldCount] = tag;
    fieldValues[fieldCount] = value;
    fieldCount++;
  }

}
