/*
 * Gson target for one search document: rating fields, identifiers, titles, locale, provider,
 * synopsis, entity and scope, availability and episode or season flags, a version number and image
 * URLs.
 */
package app.search.docs;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SearchDocument {
    /**
     * These keys contain a dot and are matched literally as flat JSON keys, not as nested objects.
     */
    @SerializedName("rating.precedence") public long ratingPrecedence;
    @SerializedName("rating.code") public String ratingCode;
    @SerializedName("uid") public String uid;
    @SerializedName("service") public String service;
    @SerializedName("title") public String title;
    @SerializedName("title_o") public String titleOriginal;
    @SerializedName("locale") public String locale;
    /**
     * A list of strings; an absent key leaves it null rather than empty.
     */
    @SerializedName("descendantsOf") public List<String> descendantsOf;
    @SerializedName("provider") public String provider;
    @SerializedName("synopsis") public String synopsis;
    @SerializedName("entity") public String entity;
    @SerializedName("isEpisode") public boolean isEpisode;
    @SerializedName("scope") public String scope;
    @SerializedName("isAvailable") public boolean isAvailable;
    @SerializedName("id") public String documentId;
    @SerializedName("isSeason") public boolean isSeason;
    /**
     * Read as long here, while SuggestDocument reads the same _version_ key as a String.
     */
    @SerializedName("_version_") public long version;
    @SerializedName("thumbnailImageURL") public String thumbnailImageUrl;
    @SerializedName("promoImageURL") public String promoImageUrl;
}
