/*
 * RxJava error consumer shared through INSTANCE; each Throwable goes to Logger.info under
 * FMXApplication.TAG.
 */
package app.ui;

import com.alterix.fmx.FMXApplication;

import app.log.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
  private ErrorLogger() {
    super();
  }
  
  public static final app.ui.ErrorLogger INSTANCE = new app.ui.ErrorLogger();

  @Override
  public final void accept(Throwable t) {
    Logger.info(FMXApplication.TAG, t);
  }
}
