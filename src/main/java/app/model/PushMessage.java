/*
 * Immutable record of one push notification with its subject, message, extra texts, deeplink,
 * index and timestamp. Equality and hashing use the same six fields: index, timestamp, subject,
 * message, additionalText and deeplink. Two messages that differ only in extraText or extraLabel
 * therefore compare equal and share a hash code.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class PushMessage {
    public final String additionalText;
    public final String deeplink;
    public final String extraLabel;
    public final String extraText;
    public final int index;
    public final String message;
    public final String subject;
    public final long timestamp;

    public PushMessage(int index, String subject, String message, String additionalText, String extraText, String extraLabel, long timestamp, String deeplink) {
        this.index = index;
        this.subject = subject;
        this.message = message;
        this.additionalText = additionalText;
        this.extraText = extraText;
        this.extraLabel = extraLabel;
        this.timestamp = timestamp;
        this.deeplink = deeplink;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PushMessage pushMessage = (PushMessage) obj;
        // Intrinsics.areEqual counts two nulls as equal, so two messages that both have a null
        // subject still match on that field.
        if (this.index != pushMessage.index || this.timestamp != pushMessage.timestamp || !Intrinsics.areEqual(this.subject, pushMessage.subject) || !Intrinsics.areEqual(this.message, pushMessage.message) || !Intrinsics.areEqual(this.additionalText, pushMessage.additionalText) || !Intrinsics.areEqual(this.deeplink, pushMessage.deeplink)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Boxes index and timestamp so Arrays.hashCode can combine them with the string fields; a
        // null field contributes 0.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.index), this.subject, this.message, this.additionalText, Long.valueOf(this.timestamp), this.deeplink});
    }

    public String toString() {
        // The text starts with PushMessage{index= and the index. It leaves out extraText and
        // extraLabel and appends the deeplink without quotes.
        StringBuilder builder = f.b.a.a.a.B("PushMessage{index=");
        builder.append(this.index);
        builder.append(", subject='");
        f.b.a.a.a.O(builder, this.subject, '\'', ", message='");
        f.b.a.a.a.O(builder, this.message, '\'', ", additionalText='");
        f.b.a.a.a.O(builder, this.additionalText, '\'', ", timestamp=");
        builder.append(this.timestamp);
        builder.append(", deeplink=");
        builder.append(this.deeplink);
        builder.append('}');
        return builder.toString();
    }
}
