/*
 * Gson shape of an ad reply: message and code strings plus a nested result object with the ad
 * type, skip length and URL.
 */
package app.remote.model;

import com.google.gson.annotations.SerializedName;

public final class AdResponse {
    @SerializedName("message") public String message;
    @SerializedName("code") public String code;
    @SerializedName("result") public AdResult result;

    public static final class AdResult {
        @SerializedName("ads_type") public String adsType;
        /**
         * Primitive int, so an absent skip_length reads as 0.
         */
        @SerializedName("skip_length") public int skipLength;
        @SerializedName("url") public String url;
    }
}
