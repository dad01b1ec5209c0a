/*
 * Describes one catalog entry as Gson builds it, linking playback files through media and purchase
 * options through products.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CatalogItem {

    @SerializedName("id")               public String id;
    @SerializedName("ShortTitle")       public String shortTitle;
    /**
     * Gson keys are case-sensitive, so Title and title are separate JSON keys, filled into title
     * and lowerTitle independently.
     */
    @SerializedName("Title")            public String title;
    @SerializedName("title")            public String lowerTitle;
    /**
     * Year and duration stay strings here, unlike the int fields of ProgrammeContent.
     */
    @SerializedName("Year")             public String year;
    @SerializedName("duration")         public String duration;
    @SerializedName("profileRef")       public String profileRef;
    @SerializedName("mainContentRef")   public String mainContentRef;
    @SerializedName("Description")      public String description;
    @SerializedName("media")            public PlaylistInfo media;
    @SerializedName("products")         public List<Product> products;
    @SerializedName("PromoImages")      public List<String> promoImages;
    @SerializedName("Directors")        public List<String> directors;
    @SerializedName("Actors")           public List<String> actors;
}
