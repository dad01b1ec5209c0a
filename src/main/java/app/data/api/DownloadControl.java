/*
 * Declares Completable calls to start or cancel a download and to pause or resume it.
 */
package app.data.api;

import io.reactivex.Completable;

public interface DownloadControl {
    Completable cancelDownload();

    Completable setDownloadPaused(boolean paused);

    Completable startDownload();
}
