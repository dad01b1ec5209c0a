/*
 * Holds the parsed body of an account lookup reply, which Gson fills by matching each
 * SerializedName key. Besides the result header, it nests a profile, a Dorsafen block, an access
 * block and a list of linked accounts, each a static nested class filled the same way. Keys
 * missing from the JSON leave their field null.
 */
package tv.account.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AccountResponse {

    /**
     * Result header shared with the other account responses; every value, codes included, stays a
     * raw string.
     */
    @SerializedName("Result")       public String result;
    @SerializedName("ResultCode")   public String resultCode;
    @SerializedName("DescEN")       public String descEn;
    @SerializedName("DescID")       public String descId;

    @SerializedName("Profile")      public UserProfile profile;
    @SerializedName("Dorsafen")        public DorsafenCredentials dorsafen;
    @SerializedName("Access")       public AccessInfo access;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("LinkAccount")  public List<LinkedAccount> linkAccounts;

    public static final class UserProfile {

        @SerializedName("cust_username")    public String username;
        @SerializedName("cust_email")       public String email;
        @SerializedName("cust_fullname")    public String fullName;
        @SerializedName("cust_phonemobile") public String phoneMobile;
        @SerializedName("cust_phonehome")   public String phoneHome;
        /**
         * Kept as a string, so Gson does no boolean parsing and callers compare the text.
         */
        @SerializedName("cust_isVIP")       public String isVip;
    }

    public static final class DorsafenCredentials {

        @SerializedName("dorsafenLogin")       public String login;
        @SerializedName("dorsafenProfileUrl")  public String profileUrl;
        @SerializedName("dorsafenPassword")    public String password;
    }

    public static final class AccessInfo {

        /**
         * One nested object under the isInIndonesia key, holding the allow flag and an IPV4
         * string, both as text.
         */
        @SerializedName("isInIndonesia")    public IpAccess inIndonesia;

        public static final class IpAccess {

            @SerializedName("allow")        public String allow;
            @SerializedName("IPV4")         public String ipv4;
        }
    }

    public static final class LinkedAccount {

        @SerializedName("accEntity")        public String entity;
        @SerializedName("accAccountNo")     public String accountNo;
        @SerializedName("accFullName")      public String fullName;
        @SerializedName("accEmail")         public String email;
        @SerializedName("accStatus")        public String status;
        @SerializedName("accLinknetHOOQValid") public String partnerAccountValid;
    }
}
