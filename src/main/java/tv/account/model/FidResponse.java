/*
 * Carries just the cust_fid value beside the result header, each as a raw string; an absent
 * cust_fid leaves customerId null.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

public final class FidResponse {

    @SerializedName("cust_fid")         public String customerId;

    @SerializedName("Result")           public String result;
    @SerializedName("ResultCode")       public String resultCode;
    @SerializedName("DescEN")           public String descEn;
    @SerializedName("DescID")           public String descId;
}
