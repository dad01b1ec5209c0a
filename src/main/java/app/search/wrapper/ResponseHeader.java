/*
 * Gson header holding status and QTime ints, each 0 when absent.
 */
package app.search.wrapper;

import com.google.gson.annotations.SerializedName;

public final class ResponseHeader {
    @SerializedName("status") public int status;
    @SerializedName("QTime") public int qTime;
}
