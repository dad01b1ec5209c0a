/*
 * Holds a channel's name, number and lock flag; the constructor stores the id as the number and
 * does not keep genres, poster image or hdsd.
 */
package epg.model;

import app.media.model.LiveContent;

public class Channel {
    public final String name;
    public final String number;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public LiveContent imageInfo;
    public boolean locked;

    public Channel(String id, String name, String genres, String posterImage, int hdsd, boolean locked) {
        this.name = name;
        this.number = id;
        this.locked = locked;
    }
}
