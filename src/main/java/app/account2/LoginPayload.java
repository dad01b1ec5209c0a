/*
 * Immutable login payload that Gson maps to and from JSON. Each field is published under an opaque
 * key rather than its Java name. The top-level fields use key_1 through key_12 in declaration
 * order. ProfileInfo and AccountInfo each start their own key_1 and key_2 numbering, which cannot
 * clash because they sit in separate JSON objects under key_10 and key_11.
 */
package app.account2;

public final class LoginPayload {

    /**
     * Gson writes an unannotated enum constant by its name, so OTP appears in JSON as "OTP".
     * Renaming a constant changes the wire value.
     */
    public enum LoginMode {
        NO_LOGIN,
        NORMAL,
        OTP
    }

    /**
     * A Java field can be renamed without touching the JSON, but changing a key string breaks
     * payloads that still use the old key. For example, countryCode is always read and written as
     * "key_1".
     */
    @com.google.gson.annotations.SerializedName("key_1")
    public final String countryCode;

    @com.google.gson.annotations.SerializedName("key_2")
    public final String mobile;

    @com.google.gson.annotations.SerializedName("key_3")
    public final String otp;

    @com.google.gson.annotations.SerializedName("key_4")
    public final String deviceModel;

    @com.google.gson.annotations.SerializedName("key_5")
    public final String appVersion;

    @com.google.gson.annotations.SerializedName("key_6")
    public final String osVersion;

    @com.google.gson.annotations.SerializedName("key_7")
    public final String language;

    @com.google.gson.annotations.SerializedName("key_8")
    public final String sessionId;

    @com.google.gson.annotations.SerializedName("key_9")
    public final String deviceToken;

    @com.google.gson.annotations.SerializedName("key_10")
    public final ProfileInfo profile;

    @com.google.gson.annotations.SerializedName("key_11")
    public final AccountInfo account;

    @com.google.gson.annotations.SerializedName("key_12")
    public final LoginMode loginMode;

    public LoginPayload(String countryCode,
                        String mobile,
                        String otp,
                        String deviceModel,
                        String appVersion,
                        String osVersion,
                        String language,
                        String sessionId,
                        String deviceToken,
                        ProfileInfo profile,
                        AccountInfo account,
                        LoginMode loginMode,
                        LoginPayloadMarker marker) {
        // Each argument is assigned to the field of the same name; the trailing marker argument is
        // not stored.
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.otp = otp;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.language = language;
        this.sessionId = sessionId;
        this.deviceToken = deviceToken;
        this.profile = profile;
        this.account = account;
        this.loginMode = loginMode;
    }

    /**
     * Serialized as the object under key_10. Its key_1 and key_2 are scoped to this object, so
     * they do not collide with the outer keys of the same name.
     */
    public static final class ProfileInfo {
        @com.google.gson.annotations.SerializedName("key_1")
        public final String profileId;

        @com.google.gson.annotations.SerializedName("key_2")
        public final String profileName;

        public ProfileInfo(String profileId, String profileName) {
            this.profileId = profileId;
            this.profileName = profileName;
        }
    }

    /**
     * Serialized as the object under key_11, with the same per-object key numbering as
     * ProfileInfo.
     */
    public static final class AccountInfo {
        @com.google.gson.annotations.SerializedName("key_1")
        public final String accountId;

        @com.google.gson.annotations.SerializedName("key_2")
        public final String accountName;

        public AccountInfo(String accountId, String accountName) {
            this.accountId = accountId;
            this.accountName = accountName;
        }
    }
}
