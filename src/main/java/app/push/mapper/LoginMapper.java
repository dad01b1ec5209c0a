/*
 * Turns two kinds of login response into a LoginPayload. mapOtpResponse reads credentials, profile
 * and the first linked account of an AccountResponse and marks the payload as OTP.
 * mapLoginResponse reads a FirstIdDetail and marks it as NORMAL. Every null text field the code
 * checks becomes "". The mapper holds no state.
 */
package app.push.mapper;

import app.account2.LoginPayload;
import app.remote.model.FirstIdDetail;

import tv.account.model.AccountResponse;

import java.util.List;

public final class LoginMapper {
    /**
     * linkAccounts is read without a null check, so it must be non-null; an empty list leaves
     * accountNo "". userId is passed straight through, and the profile image slot gets null.
     */
    public final LoginPayload mapOtpResponse(AccountResponse accountResponse, String userId, String accountValue, String accountKey) {
        AccountResponse.DorsafenCredentials dorsafenCredentials = accountResponse.dorsafen;
        AccountResponse.UserProfile userProfile = accountResponse.profile;
        List<AccountResponse.LinkedAccount> linkAccounts = accountResponse.linkAccounts;
        AccountResponse.LinkedAccount linkedAccount = linkAccounts.isEmpty() ? null : linkAccounts.get(0);
        LoginPayload.LoginMode loginMode = LoginPayload.LoginMode.NO_LOGIN;
        String login;
        // Missing dorsafen credentials give empty login and password rather than failing.
        if (dorsafenCredentials == null || (login = dorsafenCredentials.login) == null) {
            login = "";
        }
        String password;
        if (dorsafenCredentials == null || (password = dorsafenCredentials.password) == null) {
            password = "";
        }
        String username;
        if (userProfile == null || (username = userProfile.username) == null) {
            username = "";
        }
        String accountNo;
        if (linkedAccount == null || (accountNo = linkedAccount.accountNo) == null) {
            accountNo = "";
        }
        String fullName;
        if (userProfile == null || (fullName = userProfile.fullName) == null) {
            fullName = "";
        }
        String email;
        if (userProfile == null || (email = userProfile.email) == null) {
            email = "";
        }
        String phoneMobile;
        if (userProfile == null || (phoneMobile = userProfile.phoneMobile) == null) {
            phoneMobile = "";
        }
        // AccountInfo receives accountKey first and accountValue second, the reverse of the
        // parameter order. ProfileInfo is left blank.
        return new LoginPayload(login, password, userId, username, accountNo, fullName, email, phoneMobile, null, new LoginPayload.ProfileInfo("", ""), new LoginPayload.AccountInfo(accountKey, accountValue), LoginPayload.LoginMode.OTP, null);
    }

    /**
     * Uses the dorsafen username and password as login credentials and, when accounts is
     * non-empty, the first account's number.
     */
    public final LoginPayload mapLoginResponse(FirstIdDetail firstIdDetail, String profileKey, String profileValue) {
        List<FirstIdDetail.AccountInfo> accounts = firstIdDetail.accounts;
        LoginPayload.LoginMode loginMode = LoginPayload.LoginMode.NO_LOGIN;
        String usernameDorsafen = (firstIdDetail.usernameDorsafen == null ? "" : firstIdDetail.usernameDorsafen);
        String passwordDorsafen = (firstIdDetail.passwordDorsafen == null ? "" : firstIdDetail.passwordDorsafen);
        String userId = (firstIdDetail.userId == null ? "" : firstIdDetail.userId);
        // firstId fills the slot where the OTP mapping puts the profile username.
        String firstId = (firstIdDetail.firstId == null ? "" : firstIdDetail.firstId);
        String accountNo = ((accounts == null || accounts.isEmpty()) ? "" : accounts.get(0).accountNo);
        String name = (firstIdDetail.name == null ? "" : firstIdDetail.name);
        String email = (firstIdDetail.email == null ? "" : firstIdDetail.email);
        String phoneNumber = (firstIdDetail.phoneNumber == null ? "" : firstIdDetail.phoneNumber);
        String profileImage = (firstIdDetail.profileImage == null ? "" : firstIdDetail.profileImage);
        // Null profile key and value become "" before being wrapped in ProfileInfo.
        if (profileKey == null) {
            profileKey = "";
        }
        if (profileValue == null) {
            profileValue = "";
        }
        // Here ProfileInfo carries the given key and value and AccountInfo is blank, the reverse
        // of the OTP mapping.
        return new LoginPayload(usernameDorsafen, passwordDorsafen, userId, firstId, accountNo, name, email, phoneNumber, profileImage, new LoginPayload.ProfileInfo(profileKey, profileValue), new LoginPayload.AccountInfo("", ""), LoginPayload.LoginMode.NORMAL, null);
    }
}
