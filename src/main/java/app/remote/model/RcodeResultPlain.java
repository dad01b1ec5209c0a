package app.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson shape of a bare Rcode status with Result and ResultEng texts, each null if the key is
 * missing.
 */
public class RcodeResultPlain {
    @SerializedName("Rcode") public String rcode;
    @SerializedName("Result") public String result;
    @SerializedName("ResultEng") public String resultEng;
}
