/*
 * Holds technical data: title, network location, DRM id, product refs and categories.
 */
package tv.guide.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TechnicalInfo {

    @SerializedName("Title")            public String title;
    @SerializedName("NetworkLocation")  public String networkLocation;
    @SerializedName("drmId")            public String drmId;
    /**
     * Kept as a string, so no boolean parsing happens.
     */
    @SerializedName("catchUpSupport")   public String catchUpSupport;

    @SerializedName("productRefs")      public List<String> productRefs;
    @SerializedName("Categories")       public List<String> categories;
}
