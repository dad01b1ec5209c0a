package app.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Carries an Rcode status plus Result and ResultEng texts read by Gson; absent keys stay null.
 */
public class RcodeResultExtra {
    @SerializedName("Rcode") public String rcode;
    @SerializedName("Result") public String result;
    @SerializedName("ResultEng") public String resultEng;
}
