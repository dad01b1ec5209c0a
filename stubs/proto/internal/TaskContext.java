// Stand-in for the ad SDK's task context (obfuscated in the SDK, copied here into proto.internal;
// not served by any registry): the app context and the look-up of the static methods the
// collection tasks call with it.
package proto.internal;

import android.content.Context;

import java.lang.reflect.Method;

public class TaskContext {
    public final Context context;

    public TaskContext(Context context) {
        this.context = context;
    }

    /** The static method className.methodName(Context), or null when there is none. */
    public Method getMethod(String className, String methodName) {
        try {
            return Class.forName(className, true, context.getClassLoader()).getMethod(methodName, Context.class);
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            return null;
        }
    }
}
