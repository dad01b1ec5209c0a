/*
 * Gson page of suggestion documents: numFound and start ints, 0 when absent, plus a docs list that
 * is null when missing.
 */
package app.search.suggest;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SuggestDocPage {
    @SerializedName("numFound") public int numFound;
    @SerializedName("start") public int start;
    @SerializedName("docs") public List<SuggestDocument> docs;
}
