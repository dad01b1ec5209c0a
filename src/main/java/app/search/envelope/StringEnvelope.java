/*
 * Gson wrapper whose result is a plain string, beside resultCode and token.
 */
package app.search.envelope;

import com.google.gson.annotations.SerializedName;

public final class StringEnvelope {
    @SerializedName("result") public String result;
    @SerializedName("resultCode") public String resultCode;
    @SerializedName("token") public String token;
}
