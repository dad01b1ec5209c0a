/*
 * Describes one media file with its DRM id and instance name; frameDuration is an int, so a
 * non-numeric JSON value fails the parse.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

public final class MediaFile {

    @SerializedName("id")               public String id;
    @SerializedName("fileName")         public String fileName;
    @SerializedName("frameDuration")    public int frameDuration;
    @SerializedName("format")           public String format;
    @SerializedName("drmId")            public String drmId;
    @SerializedName("drmInstanceName")  public String drmInstanceName;
}
