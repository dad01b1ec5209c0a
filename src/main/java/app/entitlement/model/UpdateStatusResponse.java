package app.entitlement.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class to store data of an update status response.
 */
public final class UpdateStatusResponse
{
	@SerializedName("status")
    public String status;
	
	@SerializedName("masterVersion")
    public String masterVersion;
	
	@SerializedName("downloadURL")
    public String downloadUrl;
	
	@SerializedName("response")
    public VersionInfo response;

    // version info carried inside the response field
    public static final class VersionInfo {
        /**
         * Filled from the JSON object in "response". Code that starts from UpdateStatusRaw must
         * parse that string first.
         */
        @SerializedName("dcm") public String dcm;
        @SerializedName("dmm") public String dmm;
    }
}
