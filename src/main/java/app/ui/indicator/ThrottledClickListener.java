package app.ui.indicator;

import android.view.View;

import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentAdapter$ContentViewHolder$ClickListener;

import f.d.c.a.j0.a.z0;

import io.reactivex.internal.operators.observable.x;
import io.reactivex.s;
import io.reactivex.schedulers.a;
import io.reactivex.subjects.b;

import java.util.concurrent.TimeUnit;

/**
 * Clicks are pushed into a subject and delivered on the Android main thread, throttled per
 * listener instance.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public final b<View> clicks;

    public ThrottledClickListener() {
        // The subject must exist before the subscription below, which attaches to it.
        this.clicks = new b<View>();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        s scheduler = a.b_3;
        io.reactivex.internal.functions.b.b(unit, "unit is null");
        io.reactivex.internal.functions.b.b(scheduler, "scheduler is null");
        // only the first click within each 1000 ms window is delivered
        z0.I1(new x<>(clicks, 1000L, unit, scheduler)).k(io.reactivex.android.schedulers.a.a()).l(
                this::onThrottledClick,
                io.reactivex.internal.functions.a.e, io.reactivex.internal.functions.a.c,
                io.reactivex.internal.functions.a.d
        );
    }

    /**
     * Casts this to the content holder's click listener, so only that subclass may extend this
     * class.
     */
    public void onThrottledClick(View view) {
        ContentAdapter.ContentViewHolder holder = ((ContentAdapter$ContentViewHolder$ClickListener) this).this$1;
        holder.this$0.itemClickListener.onItemClick(holder);
    }

    @Override
    public void onClick(View v) {
        // onClick only emits; the item handling happens later in onThrottledClick.
        clicks.f(v);
    }
}
