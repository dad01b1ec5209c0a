/*
 * A protocol-buffer message with nineteen optional int64 fields and two range-checked int32
 * fields, numbered 1 to 21, each null until set. mergeFrom decodes tags from a CodedInput into the
 * fields, writeTo emits each non-null field in field-number order and then the superclass's data,
 * and getSerializedSize adds the same fields on top of the superclass size. The field list in
 * these three methods must be kept in step, or the computed size will disagree with the bytes
 * written.
 */
package proto.internal;

import common.util.Utils;
import sizing.FieldSizes;

public final class ProtoRecord extends ExtendableMessage<ProtoRecord> {

  /**
   * Boxed types let null mean absent: null fields are skipped by writeTo and getSerializedSize,
   * and mergeFrom leaves a field unchanged when its tag does not appear.
   */
  public Long timestampStart = null;
  public Long timestampEnd = null;
  public Long durationMillis = null;
  public Long eventCount = null;
  public Long byteCount = null;
  public Long errorCount = null;
  public Long firstSeenTime = null;
  public Long lastSeenTime = null;
  public Long retryCount = null;
  public Long sessionStart = null;
  public Long sessionEnd = null;
  public Long networkBytes = null;
  public Long cacheHits = null;
  public Long cacheMisses = null;
  public Long loadTime = null;
  public Long renderTime = null;
  public Long idleTime = null;
  public Long activeTime = null;
  public Long pausedTime = null;
  /**
   * typeCode is field 7 and subtypeCode field 11; both are written as int32, and mergeFrom sets
   * them only when Utils.checkEnumValue does not throw.
   */
  public Integer typeCode = null;
  public Integer subtypeCode = null;

  public ProtoRecord() {
    // Starts cachedSize at -1, a value no real serialized size can equal.
    cachedSize = -1;
  }

  /**
   * Volatile so that an array stored by one thread is seen by other threads without locking.
   */
  public static volatile ProtoRecord[] cachedInstances;

  @Override
  public final Message mergeFrom(final CodedInput input) {
    while (true) {
      final int tag = input.readTag();
      // The default branch sits before the numbered cases, but a switch matches by value, so its
      // position changes nothing.
      switch (tag) {
        case 0:
          return this;
        // Unknown tags, including a known field number sent with another wire type (for example
        // tag 10, field 1 with wire type 2), go to the superclass; a false return ends parsing and
        // returns the message as read so far.
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        case 8:
          timestampStart = input.readInt64();
          break;
        case 16:
          timestampEnd = input.readInt64();
          break;
        case 24:
          durationMillis = input.readInt64();
          break;
        case 32:
          eventCount = input.readInt64();
          break;
        case 40:
          byteCount = input.readInt64();
          break;
        case 48:
          errorCount = input.readInt64();
          break;
        case 56:
          // The position is taken before readInt32 so that the rewind in the catch block returns
          // to the start of this field's value.
          final int typePosition = input.getPosition();
          try {
            final int typeValue = input.readInt32();
            Utils.checkEnumValue(typeValue);
            // typeCode is assigned only after the check passes, so a rejected value leaves any
            // earlier typeCode in place.
            typeCode = typeValue;
          } catch (final IllegalArgumentException e) {
            // Invalid value: rewind and keep the field as unknown data.
            input.rewind(typePosition, input.lastTag);
            storeUnknownField(input, tag);
          }
          break;
        case 64:
          firstSeenTime = input.readInt64();
          break;
        case 72:
          lastSeenTime = input.readInt64();
          break;
        case 80:
          retryCount = input.readInt64();
          break;
        case 88:
          // Same check-or-keep-as-unknown handling as typeCode, here for field 11 (tag 88 = 11 <<
          // 3).
          final int subtypePosition = input.getPosition();
          try {
            final int subtypeValue = input.readInt32();
            Utils.checkEnumValue(subtypeValue);
            subtypeCode = subtypeValue;
          } catch (final IllegalArgumentException e) {
            input.rewind(subtypePosition, input.lastTag);
            storeUnknownField(input, tag);
          }
          break;
        case 96:
          sessionStart = input.readInt64();
          break;
        case 104:
          sessionEnd = input.readInt64();
          break;
        case 112:
          networkBytes = input.readInt64();
          break;
        case 120:
          cacheHits = input.readInt64();
          break;
        // From field 16 on, the tag value is 128 or more and so needs two varint bytes, though the
        // case labels still follow field << 3.
        case 128:
          cacheMisses = input.readInt64();
          break;
        case 136:
          loadTime = input.readInt64();
          break;
        case 144:
          renderTime = input.readInt64();
          break;
        case 152:
          idleTime = input.readInt64();
          break;
        case 160:
          activeTime = input.readInt64();
          break;
        case 168:
          pausedTime = input.readInt64();
          break;
      }
    }
  }

  @Override
  public final void writeTo(final CodedOutput output) throws WriteException {
    if (timestampStart != null) {
      output.writeInt64(1, timestampStart);
    }
    if (timestampEnd != null) {
      output.writeInt64(2, timestampEnd);
    }
    if (durationMillis != null) {
      output.writeInt64(3, durationMillis);
    }
    if (eventCount != null) {
      output.writeInt64(4, eventCount);
    }
    if (byteCount != null) {
      output.writeInt64(5, byteCount);
    }
    if (errorCount != null) {
      output.writeInt64(6, errorCount);
    }
    if (typeCode != null) {
      output.writeInt32(7, typeCode);
    }
    if (firstSeenTime != null) {
      output.writeInt64(8, firstSeenTime);
    }
    if (lastSeenTime != null) {
      output.writeInt64(9, lastSeenTime);
    }
    if (retryCount != null) {
      output.writeInt64(10, retryCount);
    }
    if (subtypeCode != null) {
      output.writeInt32(11, subtypeCode);
    }
    if (sessionStart != null) {
      output.writeInt64(12, sessionStart);
    }
    if (sessionEnd != null) {
      output.writeInt64(13, sessionEnd);
    }
    if (networkBytes != null) {
      output.writeInt64(14, networkBytes);
    }
    if (cacheHits != null) {
      output.writeInt64(15, cacheHits);
    }
    if (cacheMisses != null) {
      output.writeInt64(16, cacheMisses);
    }
    if (loadTime != null) {
      output.writeInt64(17, loadTime);
    }
    if (renderTime != null) {
      output.writeInt64(18, renderTime);
    }
    if (idleTime != null) {
      output.writeInt64(19, idleTime);
    }
    if (activeTime != null) {
      output.writeInt64(20, activeTime);
    }
    if (pausedTime != null) {
      output.writeInt64(21, pausedTime);
    }
    super.writeTo(output);
  }

  @Override
  public final int getSerializedSize() {
    int serializedSize = super.getSerializedSize();
    if (timestampStart != null) {
      serializedSize = FieldSizes.addInt64(timestampStart, 1, serializedSize);
    }
    if (timestampEnd != null) {
      serializedSize = FieldSizes.addInt64(timestampEnd, 2, serializedSize);
    }
    if (durationMillis != null) {
      serializedSize = FieldSizes.addInt64(durationMillis, 3, serializedSize);
    }
    if (eventCount != null) {
      serializedSize = FieldSizes.addInt64(eventCount, 4, serializedSize);
    }
    if (byteCount != null) {
      serializedSize = FieldSizes.addInt64(byteCount, 5, serializedSize);
    }
    if (errorCount != null) {
      serializedSize = FieldSizes.addInt64(errorCount, 6, serializedSize);
    }
    if (typeCode != null) {
      serializedSize = FieldSizes.addInt32(typeCode, 7, serializedSize);
    }
    if (firstSeenTime != null) {
      serializedSize = FieldSizes.addInt64(firstSeenTime, 8, serializedSize);
    }
    if (lastSeenTime != null) {
      serializedSize = FieldSizes.addInt64(lastSeenTime, 9, serializedSize);
    }
    if (retryCount != null) {
      serializedSize = FieldSizes.addInt64(retryCount, 10, serializedSize);
    }
    if (subtypeCode != null) {
      serializedSize = FieldSizes.addInt32(subtypeCode, 11, serializedSize);
    }
    if (sessionStart != null) {
      serializedSize = FieldSizes.addInt64(sessionStart, 12, serializedSize);
    }
    if (sessionEnd != null) {
      serializedSize = FieldSizes.addInt64(sessionEnd, 13, serializedSize);
    }
    if (networkBytes != null) {
      serializedSize = FieldSizes.addInt64(networkBytes, 14, serializedSize);
    }
    if (cacheHits != null) {
      serializedSize = FieldSizes.addInt64(cacheHits, 15, serializedSize);
    }
    if (cacheMisses != null) {
      serializedSize = FieldSizes.addInt64(cacheMisses, 16, serializedSize);
    }
    if (loadTime != null) {
      serializedSize = FieldSizes.addInt64(loadTime, 17, serializedSize);
    }
    if (renderTime != null) {
      serializedSize = FieldSizes.addInt64(renderTime, 18, serializedSize);
    }
    if (idleTime != null) {
      serializedSize = FieldSizes.addInt64(idleTime, 19, serializedSize);
    }
    if (activeTime != null) {
      serializedSize = FieldSizes.addInt64(activeTime, 20, serializedSize);
    }
    if (pausedTime != null) {
      serializedSize = FieldSizes.addInt64(pausedTime, 21, serializedSize);
    }
    return serializedSize;
  }

}
