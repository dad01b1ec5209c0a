/*
 * Maps a customer record read by Gson: the cust_fid key goes into customerId, alongside username,
 * email, full name and last sign-in text.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

public final class CustomerProfile {

    @SerializedName("cust_fid")         public String customerId;
    @SerializedName("cust_username")    public String username;
    @SerializedName("cust_email")       public String email;
    @SerializedName("cust_fullname")    public String fullName;
    @SerializedName("cust_lastSignIn")  public String lastSignIn;

}
