/*
 * Fetches a string by invoking a static method through reflection with the task context, caches it
 * in a process-wide volatile field, and stores it encoded in this task's signal record.
 */
package proto.internal;

import common.util.Utils;

import java.lang.reflect.InvocationTargetException;

public final class AdIdTask extends ReflectionTask {

  public static volatile String cachedValue;


  public static final Object cacheLock = new Object();

  public AdIdTask(
          TaskContext taskContext,
          String className,
          String methodName,
          SignalRecord record,
          int index) {
    super(
            taskContext,
            className,
            methodName,
            record,
            index,
            29);
  }

  @Override
  public final void collect() throws IllegalAccessException, InvocationTargetException {
    // Clearing first means an invoke that throws leaves the record empty rather than holding an
    // earlier value.
    record.encodedValue = "";
    // the reflective call is made once and its result shared by all instances
    if (cachedValue == null) {
      synchronized (cacheLock) {
        // This second null check stops a thread that waited on the lock from invoking the method
        // again.
        if (cachedValue == null) {
          cachedValue = (String) method.invoke(null, taskContext.context);
        }
      }
    }
    synchronized (record) {
      record.encodedValue = Utils.encodeBytes(cachedValue.getBytes(), true);
    }
  }
}
