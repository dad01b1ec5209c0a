/*
 * Holds what the overlay dialog needs to redraw its clock: the context, a receiver whose onReceive
 * only calls back into the dialog, a flag for the registration state and a disposable container.
 * Android sends TIME_TICK once a minute, so a registered receiver redraws the clock at that rate.
 */
package app.highlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterix.fmx.overlay.OverlayDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the overlay clock current: the dialog registers timeTickReceiver for TIME_TICK while it
 * is resumed, and each tick redraws its time and date.
 */
public final class TimeTickPresenter implements ContentMarker {

    /**
     * Set by the dialog when it registers the receiver and cleared when it unregisters it.
     */
    public boolean registered;

    public final Context context;

    public final BroadcastReceiver timeTickReceiver;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public TimeTickPresenter(Context context, final OverlayDialog dialog) {
        this.context = context;
        // The anonymous receiver captures the dialog, so the dialog stays reachable while the
        // receiver is registered; the intent's contents are never read.
        this.timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                dialog.updateTimeAndDate();
            }
        };
    }
}
