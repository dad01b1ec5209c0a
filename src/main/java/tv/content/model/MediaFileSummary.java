/*
 * Same keys as MediaFile, but frameDuration is a string, so a text or numeric JSON value is
 * accepted and conversion is left to the caller.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

public final class MediaFileSummary {

    @SerializedName("id")               public String id;
    @SerializedName("fileName")         public String fileName;
    @SerializedName("frameDuration")    public String frameDuration;
    @SerializedName("format")           public String format;
    @SerializedName("drmId")            public String drmId;
    @SerializedName("drmInstanceName")  public String drmInstanceName;
}
