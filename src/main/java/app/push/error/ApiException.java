/*
 * Builds runtime exceptions for failed API calls and states. The factory methods form the message
 * from an ApiCode constant name plus an optional argument in parentheses. createLocalized instead
 * takes caller-supplied default or Indonesian text, picked by comparing the default locale with a
 * fixed Indonesian locale, and falls back to the name form when that text is empty. The argument
 * is always kept in detail.
 */
package app.push.error;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Unchecked, so callers and stream pipelines can throw it without declaring it.
 */
public final class ApiException extends RuntimeException {
    /**
     * Language "id" with an empty country. Locale.equals also compares country and variant, so
     * only a default locale of bare Indonesian matches.
     */
    public static final Locale indonesianLocale;
    /**
     * Holds the argument given to the factory methods, which may be empty or null.
     */
    public final String detail;

    static {
        new Locale("en", "");
        indonesianLocale = new Locale("id", "");
    }

    /**
     * Each constant pairs a numeric code with a description of an API call or state. The messages
     * built here use the constant name, such as CODE_109, not desc.
     */
    public enum ApiCode {
        CODE_0("None - reserved"),
        CODE_101("API - SignOnByUser"),
        CODE_102("API - CurrentContext"),
        CODE_103("API - InitializeDevice"),
        CODE_104("API - SignonByMpDeviceIdAndUser"),
        CODE_105("API - CheckLogin"),
        CODE_106("API - GetFirstIDDetail"),
        CODE_107("API - CheckUserEmailPhone"),
        CODE_108("API - RegisterNewPublicUser"),
        CODE_109("API - RequestOTP"),
        CODE_110("API - LoginEmailPhoneOtp"),
        CODE_111("API - GetFirstIdListByMobile"),
        CODE_112("API - GetFirstIdDetail"),
        CODE_113("API - FMXActivityLog"),
        CODE_114("API - AcquiredContentListService/getByAccountUID"),
        CODE_115("API - ForgotPassword"),
        CODE_116("API - forgotPasswordIdKey"),
        CODE_117("API - RequestOTPviaEmail"),
        CODE_118("API - CheckOTP"),
        CODE_119("API - ChangePasswordDirect"),
        CODE_120("API - setDeviceId"),
        CODE_201("State - Empty token");
        
        public String desc;

        private ApiCode(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return this.desc;
        }
    }

    /**
     * A single constant carrying a fixed result-code string.
     */
    public enum ResultCode {
        ERROR_NOT_REGISTERED("429742");
        
        public String resultCode;

        private ResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultCode() {
            return this.resultCode;
        }
    }

    /**
     * The message goes to RuntimeException; detail is stored separately.
     */
    public ApiException(ApiCode apiCode, String detail, String message) {
        super(message);
        this.detail = detail;
    }

    /**
     * With an empty argument the message is just the constant name, for example "CODE_105", and
     * detail is "".
     */
    public static ApiException create(ApiCode apiCode) {
        return createWithArgument(apiCode, "");
    }

    /**
     * Example: CODE_118 with "42" gives message "CODE_118(42)" and detail "42". A null or empty
     * argument leaves the bare name.
     */
    public static ApiException createWithArgument(ApiCode apiCode, String argument) {
        String name = apiCode.name();
        if (!TextUtils.isEmpty(argument)) {
            name = name + "(" + argument + ")";
        }
        return new ApiException(apiCode, argument, name);
    }

    /**
     * Example: on a non-Indonesian default locale with defaultMessage null, the text becomes ""
     * and falls back to "CODE_110(abc)" for argument "abc". On an Indonesian locale with
     * indonesianMessage "Gagal", the message is "Gagal".
     */
    public static ApiException createLocalized(ApiCode apiCode, String argument, String defaultMessage, String indonesianMessage) {
        // Pick the Indonesian message on an Indonesian locale, the default message otherwise
        if (indonesianLocale.equals(Locale.getDefault())) {
            if (indonesianMessage == null) {
                indonesianMessage = "";
            }
        } else {
            // The indonesianMessage variable is reused to hold whichever message was chosen; a
            // null defaultMessage becomes "".
            indonesianMessage = defaultMessage == null ? "" : defaultMessage;
        }
        // Empty chosen text falls back to the same name-plus-argument form that createWithArgument
        // builds.
        if (TextUtils.isEmpty(indonesianMessage)) {
            indonesianMessage = apiCode.name();
            if (!TextUtils.isEmpty(argument)) {
                indonesianMessage = indonesianMessage + "(" + argument + ")";
            }
        }
        return new ApiException(apiCode, argument, indonesianMessage);
    }
}
