/*
 * Gson top-level wrapper: a responseHeader object plus a response object parsed as a
 * SearchDocPage.
 */
package app.search.wrapper;

import app.search.docs.SearchDocPage;
import com.google.gson.annotations.SerializedName;

public final class SearchEnvelope {
    @SerializedName("responseHeader") public ResponseHeader responseHeader;
    @SerializedName("response") public SearchDocPage response;
}
