/*
 * Click listener that drops repeated clicks. onClick pushes each view into a PublishSubject, and
 * the pipeline built in the constructor lets through only the first click in each 1000 ms window,
 * timed on the computation scheduler. It then calls onThrottledClick on the main thread, which
 * reports the clicked cell's holder to the highlight listener of the RecyclerView's
 * ContentAdapter.
 */
package app.ui.indicator;

import android.view.View;

import com.alterix.fmx.common.ContentAdapter;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public final PublishSubject<View> clicks;

    public ThrottledClickListener() {
        this.clicks = PublishSubject.create();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // only the first click within each 1000 ms window is delivered
        RxJavaPlugins.onAssembly(new ObservableThrottleFirstTimed<>(clicks, 1000L, unit, scheduler)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                this::onThrottledClick,
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                io.reactivex.internal.functions.Functions.emptyConsumer()
        );
    }

    /**
     * Highlights the clicked row through the adapter of the content grid that holds the view.
     */
    public void onThrottledClick(View view) {
        // The clicked view must be a direct child of a RecyclerView whose adapter is a
        // ContentAdapter, or the casts throw.
        RecyclerView recyclerView = (RecyclerView) view.getParent();
        ((ContentAdapter) recyclerView.getAdapter()).highlightListener.onHighlight((ContentAdapter.ContentViewHolder) recyclerView.getChildViewHolder(view));
    }

    @Override
    public void onClick(View v) {
        // Example: clicks at 0, 400 and 1200 ms deliver the first and third; the one at 400 falls
        // inside the window opened at 0.
        clicks.onNext(v);
    }
}
