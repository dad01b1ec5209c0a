/*
 * Forwards enabling and clearing to the download control repository and returns its Completables
 * unchanged; scheduleCompletable is not applied here.
 */
package app.usecase;

import app.data.api.DownloadControl;
import io.reactivex.Completable;

public final class ReminderUseCase extends BaseUseCase {

        public DownloadControl repository;

        public ReminderUseCase(DownloadControl downloadControl, SchedulerProvider schedulerProvider){
            super(schedulerProvider);
            repository = downloadControl;
        }

        public Completable setEnabled(boolean enabled) {
            // The enabled flag is passed straight through as the paused argument.
            return repository.setDownloadPaused(enabled);
        }

        public Completable clearAll() {
            return repository.cancelDownload();
        }

}
