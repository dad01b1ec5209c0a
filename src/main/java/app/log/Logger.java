package app.log;

import android.util.Log;

import com.uber.rxdogtag.h0;
import com.uber.rxdogtag.i0;

import f.d.c.a.j0.a.z0;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger
{

    /**
     * Building the Forest at class load replaces every planted tree with one DebugTree.
     */
    public static LogTree tree = new Forest();

    public static void debug(String tag, String msg, Object... args)
    {
        if(tree != null)
        {
            // Messages are only formatted when args are given, so a lone "%" in msg is not parsed.
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            o.a.a.a(tag).b(msg);
        }
    }


    public static void init()
    {
        h0 configuration = new h0();
        i0 dogTag = new i0(configuration);

        // install the tagging subscribe hooks
        synchronized(z0.class)
        {
            z0.h = (source, observer) -> z0.p1(dogTag, source, observer);
            z0.f = (source, observer) -> z0.q1(dogTag, source, observer);
            z0.i = (source, observer) -> z0.r1(dogTag, source, observer);
            z0.g = (source, observer) -> z0.s1(dogTag, source, observer);
            z0.j = (source, observer) -> z0.t1(dogTag, source, observer);
        }

        c.a.b.b.a.s = null;

        // assembly hooks are installed only once
        if(f.a.a.a.c.s.a.compareAndSet(false, true))
        {
            z0.a = new f.a.a.a.c.n();
            z0.b = new f.a.a.a.c.o();
            z0.d = new f.a.a.a.c.p();
            z0.e = new f.a.a.a.c.q();
            z0.c = new f.a.a.a.c.r();
            f.a.a.a.c.s.a.set(false);
        }

        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The new handler wraps the previous one, so earlier handling still runs.
        Thread.setDefaultUncaughtExceptionHandler(new f.a.a.a.a(exceptionHandler));

    }


    public static void info(String tag, Throwable throwable)
    {
        if(tree != null)
        {
            o.a.a.a(tag).i(c.a.b.b.a.C(throwable));
        }
    }

    public static void warn(String tag, String msg, Object... args)
    {
        if(tree != null)
        {
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            o.a.a.a(tag).h(msg);
        }
    }


    public static void error(String tag, Throwable e, String msg, Object... args)
    {
        if(tree != null)
        {
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            o.a.a.a(tag).j(e, msg);
        }
    }

    public static void verbose(String tag, String msg, Object... args)
    {
        if(tree != null)
        {
            msg = hasArgs(args) ? String.format(msg, args) : msg;
            o.a.a.a(tag).k(msg);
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
            // Release mode is fixed here, so debug and verbose messages are never written.
            BuildMode mode = BuildMode.RELEASE;

            synchronized(o.a.a.b)
            {
                // Earlier trees are removed before planting, so repeated construction leaves only
                // one tree.
                o.a.a.b.clear();
                o.a.a.c = o.a.a.a;
            }

            DebugTree debugTree = new DebugTree(mode);
            if(debugTree == o.a.a.d)
            {
                throw new IllegalArgumentException("Cannot plant Timber into itself.");
            }

            synchronized(o.a.a.b)
            {
                o.a.a.b.add(debugTree);
                // The array is rebuilt under the same lock as the list so both stay in step.
                o.a.a.c = o.a.a.b.toArray(new o.a.a.c[o.a.a.b.size()]);
            }

        }
    }

    public static class DebugTree extends o.a.a.b
    {
        public static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");

        public final BuildMode mode;

        public DebugTree(BuildMode mode)
        {
            super();
            this.mode = mode;
        }

        @Override
        public void f(int priority, String tag, String message, Throwable throwable)
        {

            // In release mode anything below WARN is dropped before any stack work is done.
            if((mode == BuildMode.RELEASE) && priority < Log.WARN)
            {
                return;
            }

            StringBuilder sb = new StringBuilder(message).append("\n");
            sb.append("[");

            StackTraceElement[] element = new Throwable().getStackTrace();

            // Number of frames between here and the logging caller; 7 in debug and 5 in release.
            int extra = mode == BuildMode.DEBUG ? 7 : 5;

            // A stack too short to reach the caller frame throws instead of tagging a wrong frame.
            if(element.length <= extra)
            {
                throw new IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?");
            }

            StackTraceElement marker = element[extra];

            // The caller is written as class.method$line, e.g. a.B.load$42.
            String stackMessage = l(marker) + "$" + marker.getLineNumber();

            sb.append(stackMessage).append("]");
            message = sb.toString();

            super.f(priority, tag, message, throwable);
        }

        @Override
        public String l(StackTraceElement element)
        {
            String tag = element.getClassName();
            Matcher m = ANONYMOUS_CLASS.matcher(tag);
            // Trailing anonymous suffixes like "$1$2" are stripped so the class name stays
            // readable.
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


    public interface LogTree {}


}
