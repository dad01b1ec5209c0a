/*
 * RxJava error consumer shared through INSTANCE; each Throwable goes to Logger.info under
 * ImageAdsView.TAG.
 */
package app.ui;

import com.alterix.fmx.ImageAdsView;

import app.log.Logger;

import io.reactivex.functions.Consumer;

public final class ImageAdsErrorLogger implements Consumer<Throwable> {
  private ImageAdsErrorLogger() {
    super();
  }
  
  public static final app.ui.ImageAdsErrorLogger INSTANCE = new app.ui.ImageAdsErrorLogger();

  @Override
  public final void accept(Throwable t) {
    Logger.info(ImageAdsView.TAG, t);
  }
}
