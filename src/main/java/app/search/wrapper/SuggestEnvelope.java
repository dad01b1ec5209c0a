/*
 * Same header shape as SearchEnvelope, but the response object is parsed as a SuggestDocPage of
 * suggestion documents.
 */
package app.search.wrapper;

import app.search.suggest.SuggestDocPage;
import com.google.gson.annotations.SerializedName;

public final class SuggestEnvelope {
    @SerializedName("responseHeader") public ResponseHeader responseHeader;
    @SerializedName("response") public SuggestDocPage response;
}
