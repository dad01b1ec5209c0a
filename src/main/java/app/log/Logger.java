/*
 * Routes app logging through Timber. Each static method formats the message with String.format
 * only when arguments are given, then logs it under the given tag at the matching priority.
 * Loading the class creates a Forest, which removes every planted Timber tree and plants one
 * DebugTree in RELEASE mode, so only warn and error output is printed. That tree adds the class,
 * method and line of one stack frame to each message. init separately installs the RxDogTag and
 * RxJava2Debug hooks for RxJava error traces.
 */
package app.log;

import android.util.Log;

import com.akaita.java.rxjava2debug.RxJava2Debug;
import com.uber.rxdogtag.RxDogTag;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger
{

    /**
     * Every logging method checks this for null, so assigning null turns all logging off. The
     * Forest has no methods, so its only effect is the Timber setup done in its constructor.
     */
    public static LogTree tree = new Forest();

    public static void debug(String tag, String msg, Object... args)
    {
        if(tree != null)
        {
            // Without args the message is logged as it is, so a literal % passes unchanged. With
            // args, a message and args that don't match make String.format throw.
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            timber.log.Timber.tag(tag).d(msg);
        }
    }


    public static void init()
    {
        // install the tagging subscribe hooks
        RxDogTag.install();

        // assembly hooks, and a default exception handler that wraps the previous one
        RxJava2Debug.enableRxJava2AssemblyTracking(null);

    }


    /**
     * Logs only the throwable, as RxJava2Debug's enhanced stack trace, at INFO priority. The
     * RELEASE-mode tree drops INFO, so this prints nothing.
     */
    public static void info(String tag, Throwable throwable)
    {
        if(tree != null)
        {
            timber.log.Timber.tag(tag).i(RxJava2Debug.getEnhancedStackTrace(throwable));
        }
    }

    public static void warn(String tag, String msg, Object... args)
    {
        if(tree != null)
        {
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            timber.log.Timber.tag(tag).w(msg);
        }
    }


    public static void error(String tag, Throwable e, String msg, Object... args)
    {
        if(tree != null)
        {
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            timber.log.Timber.tag(tag).e(e, msg);
        }
    }

    public static void verbose(String tag, String msg, Object... args)
    {
        if(tree != null)
        {
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            timber.log.Timber.tag(tag).v(msg);
        }
    }


    public static boolean hasArgs(Object... args)
    {
        return args != null && args.length > 0;
    }

    public static class Forest implements LogTree
    {
        public Forest()
        {
            // Fixed to RELEASE, which makes the planted tree drop everything below WARN.
            BuildMode mode = BuildMode.RELEASE;

            // Removes any tree planted earlier, so after Logger loads this DebugTree is the only
            // one.
            timber.log.Timber.uprootAll();

            DebugTree debugTree = new DebugTree(mode);
            timber.log.Timber.plant(debugTree);

        }
    }

    public static class DebugTree extends timber.log.Timber.DebugTree
    {
        /**
         * Matches one or more trailing $ plus digits groups, such as the $1$2 that Java gives
         * nested anonymous classes.
         */
        public static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

        public final BuildMode mode;

        public DebugTree(BuildMode mode)
        {
            super();
            this.mode = mode;
        }

        @Override
        public void log(int priority, String tag, String message, Throwable throwable)
        {

            // In RELEASE mode, VERBOSE, DEBUG and INFO all rank below Log.WARN and return here.
            if((mode == BuildMode.RELEASE) && priority < Log.WARN)
            {
                return;
            }

            StringBuilder sb = new StringBuilder(message).append("\n");
            sb.append("[");

            // A new Throwable captures the current call stack. The frame at a fixed depth is the
            // one reported: depth 7 in DEBUG mode and depth 5 in RELEASE mode.
            StackTraceElement[] element = new Throwable().getStackTrace();

            int extra = mode == BuildMode.DEBUG ? 7 : 5;

            // A trace that is too short throws here instead of indexing out of bounds.
            if(element.length <= extra)
            {
                throw new IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }

            StackTraceElement marker = element[extra];

            String stackMessage = createStackElementTag(marker) + "$" + marker.getLineNumber();

            sb.append(stackMessage).append("]");
            message = sb.toString();

            super.log(priority, tag, message, throwable);
        }

        @Override
        public String createStackElementTag(StackTraceElement element)
        {
            String tag = element.getClassName();
            Matcher m = ANONYMOUS_CLASS.matcher(tag);
            if(m.find())
            {
                tag = m.replaceAll("");
            }
            return tag + "." + element.getMethodName();
        }

    }

    public enum BuildMode
    {
        DEBUG,
        RELEASE
    }


    /**
     * A marker with no methods; its only use is to give the tree field a declared type.
     */
    public interface LogTree {}


}
