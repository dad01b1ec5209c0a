/*
 * Gson page of search documents: numFound and start read as ints, 0 when absent, plus a docs list
 * that stays null when missing.
 */
package app.search.docs;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class SearchDocPage {
    @SerializedName("numFound") public int numFound;
    @SerializedName("start") public int start;
    @SerializedName("docs") public List<SearchDocument> docs;
}
