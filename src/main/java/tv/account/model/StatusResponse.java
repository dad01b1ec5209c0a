/*
 * Holds only the result header, with the same four keys and string fields as BasicResponse.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

public final class StatusResponse {

    @SerializedName("Result")           public String result;
    @SerializedName("ResultCode")       public String resultCode;
    @SerializedName("DescEN")           public String descEn;
    @SerializedName("DescID")           public String descId;
}
