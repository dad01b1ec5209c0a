/*
 * Schedule entry with title, description, genre and start and end times in epoch milliseconds;
 * only the detail slot can be changed after construction.
 */
package epg.model;

import app.media.model.MediaContent;

import java.util.Calendar;

public class EpgEvent {
    public final String title;
    public final long startTime;
    public final long endTime;
    public final String description;
    public final MediaContent.ContentType genre;
    public MediaContent detail;

    public EpgEvent(String title, long startTime, long endTime, String description, MediaContent.ContentType genre) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
        this.genre = genre;
    }

    public boolean isAiring() {
        long currentTime = System.currentTimeMillis();
        // Both bounds are inclusive, so at the exact end millisecond this event still counts as
        // airing, as does a following event that starts at that same millisecond.
        return currentTime >= startTime && currentTime <= endTime;
    }

    @Override
    public String toString() {
        // Each value is turned into text by concatenation, so a null title or description prints
        // as null; start and end print as Date text in the device's default time zone.
        String empty = "";
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        return String.format("EPGEvent()[%s][%s][%s][%s]",
                empty + title,
                empty + description,
                empty + start.getTime(),
                empty + end.getTime());
    }
}
