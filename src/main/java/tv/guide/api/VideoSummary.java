/*
 * Maps one video entry with its title, duration and two thumbnail URLs.
 */
package tv.guide.api;

import com.google.gson.annotations.SerializedName;

public final class VideoSummary {

    @SerializedName("id")                       public String id;
    @SerializedName("name")              public String name;
    @SerializedName("title")                    public String title;
    @SerializedName("duration")                 public long duration;
    @SerializedName("description")              public String description;
    @SerializedName("thumbnail_120_url")        public String thumbnail120Url;
    @SerializedName("thumbnail_240_url")        public String thumbnail240Url;
    /**
     * Gson reads the dot as part of the key, so this fills only from a top-level channel.name key,
     * not from a nested channel object.
     */
    @SerializedName("channel.name")             public String channelName;
}
