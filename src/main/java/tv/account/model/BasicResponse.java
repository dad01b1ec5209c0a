/*
 * Maps only the result header of a reply: Result, ResultCode, DescEN and DescID, all as strings.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

public final class BasicResponse {

    @SerializedName("Result")           public String result;
    @SerializedName("ResultCode")       public String resultCode;
    @SerializedName("DescEN")           public String descEn;
    @SerializedName("DescID")           public String descId;
}
