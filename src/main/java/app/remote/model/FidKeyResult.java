/*
 * Flat Gson target carrying FID and Key values with an Rcode status and Result and ResultEng
 * texts; any absent key stays null.
 */
package app.remote.model;

import com.google.gson.annotations.SerializedName;

public class FidKeyResult {
    @SerializedName("FID") public String fid;
    @SerializedName("Key") public String key;
    @SerializedName("Rcode") public String rcode;
    @SerializedName("Result") public String result;
    @SerializedName("ResultEng") public String resultEng;
}
