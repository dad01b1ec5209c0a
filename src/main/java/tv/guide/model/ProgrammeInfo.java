/*
 * Holds editorial data for a channel entry: the id, the tvChannel key stored in channel, names,
 * texts, and reference lists for products, carrying networks and promo images.
 */
package tv.guide.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProgrammeInfo {

    @SerializedName("id")           public String id;
    @SerializedName("tvChannel")    public String channel;
    @SerializedName("longName")     public String longName;

    @SerializedName("PrivateMetadata")  public String privateMetadata;
    @SerializedName("Title")            public String title;
    @SerializedName("Description")      public String description;

    /**
     * Null when absent, empty for an empty JSON array.
     */
    @SerializedName("productRefs")      public List<String> productRefs;
    @SerializedName("CarryingNetwork")  public List<String> carryingNetworks;
    @SerializedName("PromoImages")      public List<String> promoImages;
}
