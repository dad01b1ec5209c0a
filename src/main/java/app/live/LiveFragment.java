/*
 * Live channel screen. Focusing a channel looks up its matching stream in the metadata history and
 * opens it through the list listener. The grid's column count comes from the width left beside the
 * synopsis panel and the drag button. The lookup uses the presenter's disposables, so a new
 * presenter load or the view's destruction cancels a lookup still in flight.
 */
package app.live;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.FMXApplication;

import app.log.Logger;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.MediaContent;
import app.media.util.SchedulerTransformer;
import app.usecase.ScheduleUseCase;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LiveFragment extends LiveBaseFragment {

    public static final String TAG = LiveFragment.class.getSimpleName();

    @Override
    public void onItemFocused(MediaContent content) {
        LivePresenter livePresenter = (LivePresenter) basePresenter;
        LiveContent liveContent = (LiveContent) content;
        // Each focus event starts its own request stamped with the current time; earlier lookups
        // are not cancelled here, only when the presenter clears its disposables.
        long currentTimeMillis = System.currentTimeMillis();
        CompositeDisposable disposables = livePresenter.disposables;
        ScheduleUseCase contentUseCase = livePresenter.contentUseCase;
        String videoUrl = liveContent.videoUrl;
        // Look up the stream matching the selected channel, then open it
        disposables.add(contentUseCase.scheduleSingle(contentUseCase.repository.getMetadataHistory(currentTimeMillis, videoUrl, liveContent))
                .map(streams -> livePresenter.findOrCreateItem(liveContent, (List) streams))
                .compose(new SchedulerTransformer<>())
                .subscribe(item -> livePresenter.onDetailLoaded(null, (LiveStream) item), throwable -> livePresenter.onDetailError(throwable)));
    }

    public void showDetail(MediaContent content) {
        listener.setItemSelected(content,true);
    }

    @Override
    public int getSpanCount() {
        int spanCount;

        View root = getView();

        try {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // Columns = (root width − synopsis width − drag button width) / 172dp in pixels,
            // truncated toward zero; e.g. 1600 − 400 − 48 = 1152 px at density 2 (172dp = 344 px)
            // gives 3. Layout-param widths are raw values, so MATCH_PARENT or WRAP_CONTENT, which
            // are negative, can push the result below 1.
            int availableWidth = (int) ((
                    root.getLayoutParams().width
                            - root.findViewById(R.id.fragment_synopsis).getLayoutParams().width
                            - root.findViewById(R.id.imageview_drag_button).getLayoutParams().width)
                    / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, displayMetrics));
            spanCount = availableWidth;
            // Zero or negative columns fall back to the configured span count.
            if (spanCount < 1) {
                spanCount = FMXApplication.instance.getResources().getInteger(R.integer.live_tv_grid_span_count);
            }
        } catch(Exception e) {
            // A null root before the view exists, or a missing child view, throws and lands here;
            // the error is logged and the configured span count is used.
            Logger.error(TAG, e, "");
            Context context = FMXApplication.instance;
            spanCount = context.getResources().getInteger(R.integer.live_tv_grid_span_count);
        }

        return spanCount;
    }
}
