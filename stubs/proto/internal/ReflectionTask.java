// Stand-in for the ad SDK's reflective collection task (obfuscated in the SDK, copied here into
// proto.internal; not served by any registry): looks up the method it calls, then collects its
// value into the record.
package proto.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class ReflectionTask implements Callable<Void> {
    public final TaskContext taskContext;
    public final String className;
    public final String methodName;
    public final SignalRecord record;
    public final int index;
    public final int signalId;
    public Method method;

    public ReflectionTask(TaskContext taskContext, String className, String methodName, SignalRecord record,
            int index, int signalId) {
        this.taskContext = taskContext;
        this.className = className;
        this.methodName = methodName;
        this.record = record;
        this.index = index;
        this.signalId = signalId;
    }

    public abstract void collect() throws IllegalAccessException, InvocationTargetException;

    /** Collects nothing when the method cannot be found. */
    @Override
    public Void call() throws Exception {
        method = taskContext.getMethod(className, methodName);
        if (method == null) {
            return null;
        }
        collect();
        return null;
    }
}
