/*
 * Maps a one-time-password reply: the otp, its reference and its expiry as untouched strings, the
 * customer's id, email and mobile, and the shared result header.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

public final class OtpResponse {

    @SerializedName("otp")              public String otp;
    @SerializedName("otpRef")           public String otpRef;
    /**
     * Kept as text; any time parsing is left to the caller.
     */
    @SerializedName("otpExpire")        public String otpExpire;
    @SerializedName("cust_fid")         public String customerId;
    @SerializedName("cust_email")       public String email;
    @SerializedName("cust_phonemobile") public String phoneMobile;

    @SerializedName("Result")           public String result;
    @SerializedName("ResultCode")       public String resultCode;
    @SerializedName("DescEN")           public String descEn;
    @SerializedName("DescID")           public String descId;
}
