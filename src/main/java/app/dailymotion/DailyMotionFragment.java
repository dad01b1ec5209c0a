/*
 * Grid fragment that shows a channel's Dailymotion videos and supplies the base content fragment
 * with its layout, adapter and presenter. A focused item is reported to the shared listener as
 * selected. The presenter is injected in onAttach, and its subscriptions are cleared when the view
 * is torn down.
 */
package app.dailymotion;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.FMXApplication;
import com.alterix.fmx.common.ContentAdapter;
import com.alterix.fmx.common.ContentFragment;

import app.log.Logger;
import app.media.model.MediaContent;
import dagger.android.support.AndroidSupportInjection;

public class DailyMotionFragment extends ContentFragment implements DailyMotionView {
    public static final String TAG = DailyMotionFragment.class.getSimpleName();
    public DailyMotionPresenter viewModel;

    @Override
    public void onItemFocused(MediaContent item) {
        super.listener.setItemSelected(item, true);
    }

    @Override
    public int getSpanCount() {
        // columns of 172dp that fit beside the synopsis and the drag button
        final View fragment = getView();
        int size = 0;
        // Any failure, such as getView() returning null before the view exists or a missing child
        // view, falls back to the span count from resources.
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int actualWidth = fragment.getLayoutParams().width;
            int actualSynopsisWidth = fragment.findViewById(R.id.fragment_daily_motion_synopsis).getLayoutParams().width;
            int actualDragButtonWidth = fragment.findViewById(R.id.imageview_drag_button).getLayoutParams().width;
            // Example: fragment width 1200 px, synopsis 300 px and drag button 60 px leave 840 px;
            // at density 2 a 172dp column is 344 px, so 840 / 344 truncates to 2 columns.
            int availableWidth = actualWidth - actualSynopsisWidth - actualDragButtonWidth;
            float oneWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, metrics);
            size = (int) (availableWidth / oneWidth);
            // Widths of MATCH_PARENT (-1) or WRAP_CONTENT (-2), or a space narrower than one
            // column, give zero or less, so the resource value is used.
            if (size <= 0) {
                size = FMXApplication.instance.getResources().getInteger(R.integer.daily_motion_grid_span_count);
            }
        } catch (Exception e) {
            Logger.error(TAG, e, "");
            size = FMXApplication.instance.getResources().getInteger(R.integer.daily_motion_grid_span_count);
        }
        return size;
    }

    @Override
    public ContentAdapter createAdapter() {
        return new DailyMotionAdapter(this);
    }

    // attach callback taking the activity
    @Override
    public void onAttach(Activity activity) {
        // Injection comes before super.onAttach so the injected fields are filled before the base
        // attach logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public app.arch.mvp.base.ContentPresenter getPresenter() {
        return viewModel;
    }

    // dispose the presenter's subscriptions before the base teardown
    @Override
    public void onDestroyView() {
        ((DailyMotionPresenter) basePresenter).disposables.clear();
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dailymotion;
    }
}
