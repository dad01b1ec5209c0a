/*
 * Holds one stored push notification as an immutable value. PushMessageDaoImpl builds one per
 * database row. Equality and hashing use all six fields, so two messages read from the same row
 * compare equal.
 */
package app.push.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public class PushMessage {
    public final String additionalText;
    public final String deeplink;
    /**
     * Filled from the row's id column by PushMessageDaoImpl.
     */
    public final int index;
    public final String message;
    public final String subject;
    /**
     * Taken from the timestamp column, which is also the newest-first sort key.
     */
    public final long timestamp;

    public PushMessage(int index, String subject, String message, String additionalText, long timestamp, String deeplink) {
        this.index = index;
        this.subject = subject;
        this.message = message;
        this.additionalText = additionalText;
        this.timestamp = timestamp;
        this.deeplink = deeplink;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a PushMessage. Null
     * string fields count as equal to each other.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || PushMessage.class != obj.getClass()) {
            return false;
        }
        PushMessage pushMessage = (PushMessage) obj;
        // Equal only when all six fields match; string fields are compared through Intrinsics.areEqual.
        if (this.index != pushMessage.index || this.timestamp != pushMessage.timestamp || !Intrinsics.areEqual(this.subject, pushMessage.subject) || !Intrinsics.areEqual(this.message, pushMessage.message) || !Intrinsics.areEqual(this.additionalText, pushMessage.additionalText) || !Intrinsics.areEqual(this.deeplink, pushMessage.deeplink)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent; null
        // strings are allowed.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.index), this.subject, this.message, this.additionalText, Long.valueOf(this.timestamp), this.deeplink});
    }

    @Override
    public String toString() {
        // The output starts "PushMessage{index=" and puts each string field in single quotes.
        StringBuilder builder = f.b.a.a.a.B("PushMessage{index=");
        builder.append(this.index);
        builder.append(", subject='");
        f.b.a.a.a.O(builder, this.subject, '\'', ", message='");
        f.b.a.a.a.O(builder, this.message, '\'', ", additionalText='");
        f.b.a.a.a.O(builder, this.additionalText, '\'', ", timestamp=");
        // The timestamp is written unquoted, the deeplink in quotes, and the text ends with "}".
        return builder.append(this.timestamp).append(", deeplink='").append(this.deeplink).append('\'').append('}').toString();
    }
}
