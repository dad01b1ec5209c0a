/*
 * Answers three groups of account calls from a user list read once from users.json and then held
 * in memory: the JSON account API (maps with Result "1" or "0"), form sign-in calls answered as
 * XML, and password-reset calls answered as Rcode maps. Each of api, form and session returns null
 * for a method it does not know, which BackendServer turns into a 404. Users are matched on any of
 * their four ids through key(), so phone numbers compare by their digits, with a leading 62 read
 * as 0, and other ids compare in lower case. Login OTPs are stored under the key of the address
 * they were sent to, and reset codes under the first id until a password change removes them.
 * lastCodes keeps the latest code of either kind, which BackendServer.otpFor reads. Registration
 * adds a user in memory whose first id is one more than the highest first id held.
 */
package backend;

import backend.BackendServer.Reply;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the TV service's backend: the accounts. Users come from
 * stubs/data/users.json; registration adds users in memory. It answers the account API (JSON,
 * {apibaseurl}/...), the sign-in form calls (XML, {signin}/...) and the password-reset calls
 * (AcmeID/...): it checks passwords, and checks the OTP codes it issued.
 */
final class AccountBackend {

    /** One user, as users.json holds it. */
    static final class User {
        String fid;
        String username;
        String email;
        String phone;
        String password;
        String fullname;
        String dorsafenLogin;
        String dorsafenPassword;
        String accountNo;
        String accountUid;
        String userUid;
        String lastSignIn;

        List<String> ids() {
            return Arrays.asList(fid, username, email, phone);
        }
    }

    /** A login OTP: the code and the reference shown beside it. */
    static final class Otp {
        final String code;
        final String ref;

        Otp(String code, String ref) {
            this.code = code;
            this.ref = ref;
        }
    }

    private final List<User> users = new CopyOnWriteArrayList<>();
    /** login OTPs by the key of the e-mail or phone they were sent to */
    private final Map<String, Otp> loginOtps = new ConcurrentHashMap<>();
    /** password-reset codes by first id */
    private final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    /** the last code issued, by the key of the identifier the app sent */
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    AccountBackend(BackendServer server) throws IOException {
        users.addAll(BackendServer.GSON.<List<User>>fromJson(server.json("users.json"), new TypeToken<List<User>>() { }.getType()));
    }

    /** The user one of whose ids (first id, user name, e-mail, phone) is the given one, or null. */
    User find(String id) {
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        for (User user : users) {
            for (String own : user.ids()) {
                if (own != null && key(own).equals(key(id))) {
                    return user;
                }
            }
        }
        return null;
    }

    User byDorsafen(String login, String password) {
        for (User user : users) {
            if (user.dorsafenLogin.equals(login) && user.dorsafenPassword.equals(password)) {
                return user;
            }
        }
        return null;
    }

    /** An identifier as compared: a phone number by its digits with 62 read as a leading 0, anything else in lower case. */
    static String key(String id) {
        String trimmed = id.trim();
        if (trimmed.matches("[+0-9 ()-]+")) {
            String digits = trimmed.replaceAll("[^0-9]", "");
            return digits.startsWith("62") ? "0" + digits.substring(2) : digits;
        }
        return trimmed.toLowerCase(Locale.ROOT);
    }

    String lastCode(String id) {
        return id == null ? null : lastCodes.get(key(id));
    }

    private String digits(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /** True when the code and reference are those of a login OTP sent to one of the user's ids. */
    private boolean otpValid(User user, String ref, String code) {
        for (String id : user.ids()) {
            Otp otp = id == null ? null : loginOtps.get(key(id));
            if (otp != null && otp.ref.equals(ref) && otp.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    // -- the account API: JSON bodies, JSON answers, Result "1" for success

    Reply api(String method, JsonObject body) {
        switch (method) {
            case "checkUserEmailPhone": {
                User user = find(str(body, "useremailphone"));
                if (user == null) {
                    return Reply.json(failure("429742", "The e-mail address or phone number is not registered.",
                            "Email atau nomor ponsel belum terdaftar."));
                }
                Map<String, Object> answer = success();
                answer.put("cust_fid", user.fid);
                answer.put("cust_fullname", user.fullname);
                answer.put("cust_email", user.email);
                answer.put("cust_fid_username", user.username);
                answer.put("cust_phonemobile", user.phone);
                return Reply.json(answer);
            }
            case "requestOTP": {
                String sentTo = str(body, "emailphone");
                User user = find(sentTo);
                if (user == null) {
                    return Reply.json(failure("429742", "The e-mail address or phone number is not registered.",
                            "Email atau nomor ponsel belum terdaftar."));
                }
                int length = str(body, "otplength").matches("[1-8]") ? Integer.parseInt(str(body, "otplength")) : 4;
                Otp otp = new Otp(digits(length), "REF" + digits(5));
                loginOtps.put(key(sentTo), otp);
                lastCodes.put(key(sentTo), otp.code);
                Map<String, Object> answer = success();
                answer.put("otp", otp.code);
                answer.put("otpRef", otp.ref);
                answer.put("otpExpire", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 300_000L)));
                answer.put("cust_fid", user.fid);
                answer.put("cust_email", user.email);
                answer.put("cust_phonemobile", user.phone);
                return Reply.json(answer);
            }
            case "loginEmailPhoneOTP": {
                User user = find(str(body, "fid"));
                if (user == null || !otpValid(user, str(body, "otpref"), str(body, "otp"))) {
                    return Reply.json(failure("401", "The OTP code is wrong.", "Kode OTP salah."));
                }
                return Reply.json(success());
            }
            case "getFirstIdListByMobile": {
                List<Map<String, Object>> profiles = new ArrayList<>();
                String mobile = str(body, "mobileno");
                for (User user : users) {
                    if (!mobile.isEmpty() && key(user.phone).equals(key(mobile))) {
                        Map<String, Object> profile = new LinkedHashMap<>();
                        profile.put("cust_fid", user.fid);
                        profile.put("cust_username", user.username);
                        profile.put("cust_email", user.email);
                        profile.put("cust_fullname", user.fullname);
                        profile.put("cust_lastSignIn", user.lastSignIn);
                        profiles.add(profile);
                    }
                }
                return Reply.json(profiles);
            }
            case "getFirstIdDetail": {
                User user = find(str(body, "fid"));
                if (user == null) {
                    return Reply.json(failure("404", "The first id is not known.", "First ID tidak dikenal."));
                }
                Map<String, Object> answer = success();
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("cust_username", user.username);
                profile.put("cust_email", user.email);
                profile.put("cust_fullname", user.fullname);
                profile.put("cust_phonemobile", user.phone);
                profile.put("cust_isVIP", "0");
                answer.put("Profile", profile);
                Map<String, Object> dorsafen = new LinkedHashMap<>();
                dorsafen.put("dorsafenLogin", user.dorsafenLogin);
                dorsafen.put("dorsafenPassword", user.dorsafenPassword);
                answer.put("Dorsafen", dorsafen);
                List<Map<String, Object>> linked = new ArrayList<>();
                if (user.accountNo != null && !user.accountNo.isEmpty()) {
                    Map<String, Object> account = new LinkedHashMap<>();
                    account.put("accEntity", "FMX");
                    account.put("accAccountNo", user.accountNo);
                    account.put("accFullName", user.fullname);
                    account.put("accEmail", user.email);
                    account.put("accStatus", "Active");
                    linked.add(account);
                }
                answer.put("LinkAccount", linked);
                return Reply.json(answer);
            }
            case "registerNewPublicUser": {
                String email = str(body, "email");
                String mobile = str(body, "mobile");
                if (!email.contains("@") || mobile.isEmpty() || str(body, "password").isEmpty()) {
                    return Reply.json(failure("400", "E-mail address, phone number and password are required.",
                            "Email, nomor ponsel dan kata sandi wajib diisi."));
                }
                if (find(email) != null || find(mobile) != null) {
                    return Reply.json(failure("409", "The e-mail address or phone number is already registered.",
                            "Email atau nomor ponsel sudah terdaftar."));
                }
                User user = new User();
                long last = 0;
                for (User known : users) {
                    last = Math.max(last, Long.parseLong(known.fid));
                }
                user.fid = String.valueOf(last + 1);
                user.username = email;
                user.email = email;
                user.phone = mobile;
                user.password = str(body, "password");
                user.fullname = str(body, "fullname");
                user.dorsafenLogin = "dsf_" + user.fid;
                user.dorsafenPassword = "Dsf#" + user.fid;
                user.accountNo = "";
                user.accountUid = "A" + user.fid;
                user.userUid = "U" + user.fid;
                user.lastSignIn = "";
                users.add(user);
                Map<String, Object> answer = success();
                answer.put("cust_fid", user.fid);
                return Reply.json(answer);
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> success() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Result", "1");
        answer.put("ResultCode", "0");
        answer.put("DescEN", "Success");
        answer.put("DescID", "Berhasil");
        return answer;
    }

    private static Map<String, Object> failure(String code, String english, String indonesian) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Result", "0");
        answer.put("ResultCode", code);
        answer.put("DescEN", english);
        answer.put("DescID", indonesian);
        return answer;
    }

    // -- the sign-in service: form posts, XML answers

    Reply form(String method, Map<String, String> form) {
        switch (method) {
            case "CheckLogin": {
                User user = find(form.get("Username"));
                if (user == null || !user.password.equals(form.get("Password"))) {
                    return spOut("101", "User ID atau kata sandi salah", "Wrong user id or password");
                }
                return spOut("100", "Sukses", "Success");
            }
            case "GetFirstIDDetail": {
                User user = find(form.get("Username"));
                if (user == null) {
                    return Reply.xml("<FirstIDDetail><ResultCode>151</ResultCode><ResultDesc>User ID tidak dikenal</ResultDesc>"
                            + "<ResultDesc_Eng>Unknown user id</ResultDesc_Eng></FirstIDDetail>");
                }
                StringBuilder xml = new StringBuilder("<FirstIDDetail>");
                element(xml, "UserID", user.fid);
                element(xml, "FirstID", user.username);
                element(xml, "Name", user.fullname);
                element(xml, "Email", user.email);
                element(xml, "PhoneNumber", user.phone);
                element(xml, "ProfileImage", "");
                element(xml, "UsernameDorsafen", user.dorsafenLogin);
                element(xml, "PasswordDorsafen", user.dorsafenPassword);
                element(xml, "AllowStream", "true");
                element(xml, "AllowShop", "false");
                if (user.accountNo != null && !user.accountNo.isEmpty()) {
                    xml.append("<Accounts>");
                    element(xml, "AccountNo", user.accountNo);
                    element(xml, "Provider", "FMX");
                    xml.append("</Accounts>");
                }
                element(xml, "ResultCode", "150");
                element(xml, "ResultDesc", "Sukses");
                element(xml, "ResultDesc_Eng", "Success");
                return Reply.xml(xml.append("</FirstIDDetail>").toString());
            }
            case "XAPPActivityLog": {
                // an OTP login renewed on start: the cached code and reference must be ones issued to the user
                User user = find(form.get("FirstID"));
                if (user == null || !otpValid(user, String.valueOf(form.get("Cached_RefNo")), String.valueOf(form.get("Cached_OTP")))) {
                    return spOut("116", "Sesi OTP tidak berlaku", "The OTP session is not valid");
                }
                return spOut("115", "Sukses", "Success");
            }
            default:
                return null;
        }
    }

    private static Reply spOut(String code, String desc, String english) {
        StringBuilder xml = new StringBuilder("<SPOut>");
        element(xml, "ResultCode", code);
        element(xml, "ResultDesc", desc);
        element(xml, "ResultDesc_Eng", english);
        return Reply.xml(xml.append("</SPOut>").toString());
    }

    private static void element(StringBuilder xml, String name, String text) {
        String escaped = (text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append('<').append(name).append('>').append(escaped).append("</").append(name).append('>');
    }

    // -- password reset (AcmeID): JSON bodies, answers {Rcode, Result, ResultEng}

    Reply session(String method, JsonObject body) {
        if (!Arrays.asList("RequestOTPviaEmail", "CheckOTP", "ChangePasswordDirect", "ForgotPassword_IDKey").contains(method)) {
            return null;
        }
        User user = find(str(body, method.equals("ForgotPassword_IDKey") ? "Username" : "FID"));
        if (user == null) {
            return Reply.json(rcode("101", "ID tidak dikenal", "Unknown id"));
        }
        switch (method) {
            case "RequestOTPviaEmail": {
                String code = digits(4);
                resetCodes.put(user.fid, code);
                lastCodes.put(key(str(body, "FID")), code);
                return Reply.json(rcode("100", "Kode OTP telah dikirim", "The OTP code was sent"));
            }
            case "CheckOTP":
                return Reply.json(str(body, "OTP").equals(resetCodes.get(user.fid))
                        ? rcode("100", "Sukses", "Success") : rcode("102", "Kode OTP salah", "The OTP code is wrong"));
            case "ChangePasswordDirect":
                if (!str(body, "OTP").equals(resetCodes.get(user.fid)) || str(body, "Password").isEmpty()) {
                    return Reply.json(rcode("102", "Kode OTP salah", "The OTP code is wrong"));
                }
                user.password = str(body, "Password");
                resetCodes.remove(user.fid);
                return Reply.json(rcode("100", "Kata sandi telah diubah", "The password was changed"));
            case "ForgotPassword_IDKey": {
                Map<String, Object> answer = rcode("113", "Sukses", "Success");
                answer.put("FID", user.fid);
                answer.put("Key", "KEY" + digits(6));
                return Reply.json(answer);
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> rcode(String code, String result, String english) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Rcode", code);
        answer.put("Result", result);
        answer.put("ResultEng", english);
        return answer;
    }

    /** A string member of a JSON body; "" when it is missing or null. */
    static String str(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
