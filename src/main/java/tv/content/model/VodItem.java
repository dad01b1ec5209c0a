/*
 * Links one VOD entry to its content through contentRef and to navigation nodes through nodeRefs,
 * with a period that is null when absent.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class VodItem {

    @SerializedName("id")           public String id;
    @SerializedName("title")        public String title;
    @SerializedName("contentRef")   public String contentRef;
    @SerializedName("period")       public TimeWindow period;
    @SerializedName("nodeRefs")     public List<String> nodeRefs;
}
