package app.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target holding only an Rcode status with Result and ResultEng texts, each null when its key
 * is absent.
 */
public class RcodeResultAlt {
    @SerializedName("Rcode") public String rcode;
    @SerializedName("Result") public String result;
    @SerializedName("ResultEng") public String resultEng;
}
