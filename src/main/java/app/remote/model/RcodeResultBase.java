package app.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target with just the Rcode status and the Result and ResultEng texts; any missing key
 * leaves its field null.
 */
public class RcodeResultBase {
    @SerializedName("Rcode") public String rcode;
    @SerializedName("Result") public String result;
    @SerializedName("ResultEng") public String resultEng;
}
