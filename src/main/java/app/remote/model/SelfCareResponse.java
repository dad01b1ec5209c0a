/*
 * Gson target for a self-care lookup reply: a numeric result, a result code, descriptions in two
 * fields, a provider, and self-care entries for phone and tablet plus a message.
 */
package app.remote.model;

import com.google.gson.annotations.SerializedName;

public final class SelfCareResponse {
    /**
     * Result is an int while ResultCode is a string; a missing Result reads as 0, and a
     * non-numeric Result makes Gson throw.
     */
    @SerializedName("Result") public int result;
    @SerializedName("ResultCode") public String resultCode;
    @SerializedName("DescID") public String descId;
    @SerializedName("DescEN") public String descEn;
    @SerializedName("Provider") public String provider;
    @SerializedName("SelfCare_Andro_Phone") public String selfCareAndroidPhone;
    @SerializedName("SelfCare_Andro_Tablet") public String selfCareAndroidTablet;
    @SerializedName("SelfCare_Message") public String selfCareMessage;
}
