/*
 * Combines customer fields and the result header in one flat object, because Gson reads both from
 * the same JSON level.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

public final class CustomerResponse {

    @SerializedName("cust_fid")         public String customerId;
    @SerializedName("cust_fullname")    public String fullName;
    @SerializedName("cust_email")       public String email;
    /**
     * Read from cust_fid_username, not cust_username as in the profile classes.
     */
    @SerializedName("cust_fid_username")public String customerUsername;
    @SerializedName("cust_phonemobile") public String phoneMobile;

    @SerializedName("Result")           public String result;
    @SerializedName("ResultCode")       public String resultCode;
    @SerializedName("DescEN")           public String descEn;
    @SerializedName("DescID")           public String descId;
}
