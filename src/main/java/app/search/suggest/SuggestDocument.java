/*
 * Gson target for one suggestion entry with id, version, scope, entity, locale and the suggestion
 * text.
 */
package app.search.suggest;

import com.google.gson.annotations.SerializedName;

public final class SuggestDocument {
    @SerializedName("id") public String itemId;
    /**
     * Read as a String, so a numeric JSON value is kept as its text.
     */
    @SerializedName("_version_") public String version;
    @SerializedName("scope") public String scope;
    @SerializedName("entity") public String entity;
    @SerializedName("locale") public String locale;
    @SerializedName("suggestion") public String suggestion;
}
