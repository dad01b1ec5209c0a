package app.entitlement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Helper model to deserialise the raw update status response, where the
 * response field holds a Json object sent as a simple string.
 */
public final class UpdateStatusRaw
{
    @SerializedName("status")        public String status;
    @SerializedName("masterVersion") public String masterVersion;
    @SerializedName("downloadURL")   public String downloadURL;
    /**
     * This field holds the nested object still encoded as a string, so it can be parsed into
     * UpdateStatusResponse.VersionInfo. It is null when the key is absent.
     */
    @SerializedName("response")      public String response;
}
