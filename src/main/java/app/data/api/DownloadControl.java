package app.data.api;

import io.reactivex.b;

/**
 * Download control calls complete without a value once subscribed.
 */
public interface DownloadControl {
    b cancelDownload();

    b setDownloadPaused(boolean paused);

    b startDownload();
}
