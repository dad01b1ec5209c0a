/*
 * Converts a push-layer PushMessage into the app-model PushMessage. It copies index, subject,
 * message, additionalText, deeplink and timestamp, and derives display date and time strings from
 * that timestamp with the injected formatters.
 */
package app.content.factory;

import app.database.NodeDao;
import app.push.mapper.DateFormatters;
import app.push.model.PushMessage;

public final class EventModelMapper {
    public NodeDao timeFormatter;
    public DateFormatters dateFormats;

    public EventModelMapper(NodeDao timeFormatter, DateFormatters dateFormats) {
        this.timeFormatter = timeFormatter;
        this.dateFormats = dateFormats;
    }

    public app.model.PushMessage toEventModel(PushMessage composite) {
        DateFormatters formats = this.dateFormats;
        int id = composite.index;
        String title = composite.subject;
        String body = composite.message;
        String imageUrl = composite.additionalText;
        // Both strings are formatted from the same timestamp, boxed to Long, so the date and time
        // always describe one instant.
        String date = formats.dateFormat.format(Long.valueOf(composite.timestamp));
        String time = formats.timeFormat.format(Long.valueOf(composite.timestamp));
        long timestamp = composite.timestamp;
        String link = composite.deeplink;
        return new app.model.PushMessage(id, title, body, imageUrl, date, time, timestamp, link);
    }
}
