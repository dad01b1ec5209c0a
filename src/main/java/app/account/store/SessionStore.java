/*
 * Builds session accessors on five storage primitives that subclasses supply, mapping the token,
 * the account and user uids and the login payload to fixed ".2" keys. Strings go through
 * readString and writeString, and the payload goes through readValue and writeValue as JSON.
 * isLoggedIn reads both the stored token and the stored payload, so both must be written before a
 * session counts as logged in.
 */
package app.account.store;

import android.text.TextUtils;

import app.account2.LoginPayload;

/**
 * Key-value store for the user session: token, account and user ids and login info.
 */
public abstract class SessionStore {

    public String getToken() {
        return readString("token.2");
    }

    public void setToken(String token) {
        // A null or empty token is ignored, so passing one leaves the stored token in place; only
        // remove2 on "token.2" clears it.
        if (!TextUtils.isEmpty(token)) {
            writeString("token.2", token);
        }
    }

    public String getAccountUid() {
        return readString("context_account_uid.2");
    }

    public void setAccountUid(String uid) {
        // Unlike setToken, this writes empty or null uids as given.
        writeString("context_account_uid.2", uid);
    }

    public String getUserUid() {
        return readString("context_user_uid.2");
    }

    public void setUserUid(String uid) {
        writeString("context_user_uid.2", uid);
    }

    public LoginPayload getUserInfo() {
        LoginPayload payload = readValue("user_info.2", LoginPayload.class);
        // When readValue gives null, this empty payload in NO_LOGIN mode is returned instead, so
        // callers never get null and isLoggedIn is false for it.
        if (payload == null) {
            payload = new LoginPayload(
                    "", "", "", "", "", "", "", "", "",
                    new LoginPayload.ProfileInfo("", ""),
                    new LoginPayload.AccountInfo("", ""),
                    LoginPayload.LoginMode.NO_LOGIN,
                    null
            );
        }
        return payload;
    }

    public void setUserInfo(LoginPayload payload) {
        writeValue("user_info.2", payload);
    }

    public boolean isLoggedIn() {
        final LoginPayload payload = getUserInfo();
        final LoginPayload.ProfileInfo profile = payload.profile;
        final LoginPayload.AccountInfo account = payload.account;
        final LoginPayload.LoginMode loginMode = payload.loginMode;
        // NORMAL login needs a complete profile, OTP login a complete account
        final boolean hasAccountOrProfile =
                loginMode == LoginPayload.LoginMode.NORMAL
                        ? (profile != null && (!TextUtils.isEmpty(profile.profileId) && !TextUtils.isEmpty(profile.profileName)))
                        : (loginMode == LoginPayload.LoginMode.OTP && (account != null) && (!TextUtils.isEmpty(account.accountId) && !TextUtils.isEmpty(account.accountName)));
        // With mode NORMAL and a token, country code, mobile and otp all set, an empty profileName
        // still gives false; any mode other than NORMAL or OTP always gives false.
        return !TextUtils.isEmpty(getToken())
                && !TextUtils.isEmpty(payload.countryCode)
                && !TextUtils.isEmpty(payload.mobile)
                && !TextUtils.isEmpty(payload.otp)
                && hasAccountOrProfile;
    }

    /**
     * The subclasses in this code build writeValue and readValue on writeString and readString, so
     * overriding the string pair changes how objects are stored too.
     */
    public abstract void writeValue(String key, Object value);

    public abstract <T> T readValue(String key, Class<T> type);

    public abstract void writeString(String key, String value);

    public abstract String readString(String key);

    public abstract void remove2(String key);
}
