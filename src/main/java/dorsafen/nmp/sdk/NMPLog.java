/*
 * Wraps android.util.Log with a shared verbosity threshold, a caller prefix and splitting of long
 * messages. Each level method first prefixes the text through generateMsg and checks the tag
 * length via checkTag. It then drops verbose, debug and info calls above mLogLevel. Text of 900
 * characters or more goes to createLongMessage, which logs it in numbered pieces. mLogLevel is a
 * public static, so setLogLevel affects every caller in the process.
 */
package dorsafen.nmp.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public final class NMPLog {

    /**
     * Higher numbers are more verbose; checkLogLevel passes a level when it is at most mLogLevel.
     */
    public static final int LOG_LEVEL_WARNING = 0;
    public static final int LOG_LEVEL_INFO = 1;
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_VERBOSE = 3;

    public static final String ENTER_URI = "Enter with URI: ";
    public static final String ENTER = "Enter";
    public static final String LEAVE = "Leave";

    /**
     * Messages of this length or longer are split by createLongMessage; shorter ones go out in one
     * Log call.
     */
    public static final int MAX_LOG_SIZE = 900;

    public static final String TAG = "NMPLog";

    /**
     * Starts at verbose, so every level logs until setLogLevel lowers it.
     */
    public static int mLogLevel = LOG_LEVEL_VERBOSE;

    public enum LogType {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    public static void v(String tag, String msg) {
        msg = generateMsg(msg);

        checkTag(tag);

        // A null msg here means generateMsg found too short a stack trace. With mLogLevel at INFO
        // (1), VERBOSE (3) fails the check and nothing is logged.
        if ((msg != null) && (checkLogLevel(LOG_LEVEL_VERBOSE)))
        {
            if(msg.length() < MAX_LOG_SIZE)
            {
                Log.v(tag, msg);
            }
            else
            {
                createLongMessage(msg, tag, LogType.VERBOSE);
            }
        }
    }

    public static void d(String tag, String msg) {
        msg = generateMsg(msg);

        checkTag(tag);

        if ((msg != null) && (checkLogLevel(LOG_LEVEL_DEBUG))) {
            if(msg.length() < MAX_LOG_SIZE)
            {
                Log.d(tag, msg);
            }
            else
            {
                createLongMessage(msg, tag, LogType.DEBUG);
            }
        }
    }

    public static void i(String tag, String msg) {
        msg = generateMsg(msg);

        checkTag(tag);

        if ((msg != null) && (checkLogLevel(LOG_LEVEL_INFO))) {
            if(msg.length() < MAX_LOG_SIZE)
            {
                Log.i(tag, msg);
            }
            else
            {
                createLongMessage(msg, tag, LogType.INFO);
            }
        }
    }

    public static void w(String tag, String msg) {
        msg = generateMsg(msg);

        checkTag(tag);

        // Warnings skip the level check, so they are logged at every mLogLevel, as errors are in
        // e.
        if (msg != null) {
            if(msg.length() < MAX_LOG_SIZE)
            {
                Log.w(tag, msg);
            }
            else {
                createLongMessage(msg, tag, LogType.WARN);
            }
        }
    }

    public static void e(String tag, String msg) {
        msg = generateMsg(msg);

        checkTag(tag);

        if (msg != null)
        {
            if(msg.length() < MAX_LOG_SIZE)
            {
                Log.e(tag, msg);
            }
            else
            {
                createLongMessage(msg, tag, LogType.ERROR);
            }
        }
    }

    /**
     * Bypasses both the level check and the long-message split, and always logs at info priority.
     */
    public static void always(String tag, String msg) {
        msg = generateMsg(msg);

        checkTag(tag);

        if (msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void setLogLevel(int logLevel) {
        NMPLog.mLogLevel = logLevel;
    }

    public static int logLevel() {
        return NMPLog.mLogLevel;
    }

    public static boolean checkLogLevel(int level) {
        if (level <= mLogLevel) {
            return true;
        }
        return false;
    }

    public static void checkTag(String tag) {
        // The 23-character limit is only reported outside production. IS_PRODUCTION_BUILD is true,
        // so this never fires. The warning goes through w and checkTag again, but TAG is short, so
        // it does not recurse.
        if (!NMPSDK.isProductionBuild() && tag.length() > 23) {
            w(TAG, "TAG passed to NMPLog exceeds 23 chars, please consider revision of " + tag);
        }
    }

    public static void createLongMessage(String message, String tag, LogType logType)
    {
        ArrayList<String> strings = new ArrayList<String>();
        int index = 0;
        // The piece count is length / 900 + 1. For 2000 characters that is 3 pieces: 0–900,
        // 900–1800 and 1800–2000.
        while (index < message.length() / MAX_LOG_SIZE + 1) {
            String sub;
            // Only the last piece ends short, so its end is clamped to the message length.
            if (((index + 1) * MAX_LOG_SIZE) > message.length()) {
                sub = message.substring(index * MAX_LOG_SIZE, message.length());
            }
            else {
                sub = message.substring(index * MAX_LOG_SIZE, (index + 1) * MAX_LOG_SIZE);
            }
            strings.add(sub);
            index++;
        }
        for(int i = 0; i < strings.size(); i++)
        {
            // The "(i/n) " prefix lets pieces be matched up and ordered when read back from the
            // log.
            String prefix = String.format(Locale.getDefault(), "(%d/%d) ", i + 1, strings.size());
            String string = strings.get(i);
            switch (logType)
            {
                case VERBOSE:
                    Log.v(tag, prefix + string);
                    break;
                case DEBUG:
                    Log.d(tag, prefix + string);
                    break;
                case INFO:
                    Log.i(tag, prefix + string);
                    break;
                case WARN:
                    Log.w(tag, prefix + string);
                    break;
                case ERROR:
                    Log.e(tag, prefix + string);
                    break;
            }
        }
    }

    public static String generateMsg(String msg) {
        Exception context = new Exception();
        StackTraceElement[] trace = context.getStackTrace();

        String result = null;

        // Frame 0 is generateMsg and frame 1 is the level method, so frame 2 is that method's
        // caller. Calls through the Throwable overloads or checkTag name those methods instead.
        if (trace != null && trace.length >= 3) {
            // Prefix the message with the caller's method name and line number
            StackTraceElement stackTraceElement = trace[2];
            StringBuffer tmpStr = new StringBuffer(stackTraceElement.getMethodName());

            tmpStr.append(": ");
            tmpStr.append(stackTraceElement.getLineNumber());
            tmpStr.append(" ");
            tmpStr.append(msg);

            result = tmpStr.toString();
        }
        return result;
    }

    public static void e(String tag, String msg, Throwable tr) {

        // Appends the formatted stack trace and routes it through the two-argument e. Long traces
        // are therefore split, and the prefix names this overload's frame.
        e(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void w(String tag, String msg, Throwable tr) {

        w(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void d(String tag, String msg, Throwable tr) {

        d(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void i(String tag, String msg, Throwable tr) {

        i(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    public static void v(String tag, String msg, Throwable tr) {

        v(tag, msg + '\n' + Log.getStackTraceString(tr));
    }

}
