/*
 * Holds a CounterApi reference in the mutable field stream.
 */
package app.usecase;

import app.data.api.CounterApi;

public class StreamHolder {

  public CounterApi stream;

  public StreamHolder(CounterApi pingApi) {
    stream = pingApi;
  }

}
