/*
 * Describes a programme with its schedule text, editorial texts, image lists and a technicals list
 * of CatalogItem entries.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProgrammeContent {

    @SerializedName("id")                   public String id;
    @SerializedName("ShortTitle")           public String shortTitle;
    /**
     * Title and title are different keys to Gson, so each field fills only from its own spelling.
     */
    @SerializedName("Title")                public String title;
    @SerializedName("title")                public String lowerTitle;
    /**
     * Start and end dates stay raw strings; no date parsing happens here.
     */
    @SerializedName("ProgrammeEndDate")     public String programmeEndDate;
    /**
     * Year and duration are ints, unlike the string fields in CatalogItem; a missing key leaves 0
     * and a non-numeric value fails the parse.
     */
    @SerializedName("Year")                 public int year;
    @SerializedName("duration")             public int duration;
    @SerializedName("technicals")           public List<CatalogItem> technicals;
    @SerializedName("ProgrammeStartDate")   public String programmeStartDate;
    @SerializedName("ServiceLongName")      public String serviceLongName;
    @SerializedName("Episode")              public String episode;
    @SerializedName("Synopsis")             public String synopsis;
    @SerializedName("Description")          public String description;
    @SerializedName("Images")               public List<String> images;
    @SerializedName("Directors")            public List<String> directors;
    @SerializedName("Actors")               public List<String> actors;
    @SerializedName("PromoImages")          public List<String> promoImages;
}
