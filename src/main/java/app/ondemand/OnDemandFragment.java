/*
 * Computes how many poster columns fit beside the synopsis panel and drag button, and falls back
 * to a resource-defined count when that measurement is unusable.
 */
package app.ondemand;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.FMXApplication;

import app.log.Logger;

public class OnDemandFragment extends OnDemandBaseFragment {


    public static final String TAG = OnDemandFragment.class.getSimpleName();

    @Override
    public int getSpanCount() {
        View fragmentOnDemand = getView();
        int displayCols;
        try {
            // System display metrics convert the 132 dp item width to pixels; at density 2.0 that
            // is 264 px.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            float itemViewWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132, dm);
            int menuWidth = fragmentOnDemand.findViewById(R.id.fragment_synopsis).getLayoutParams().width;
            int dragButtonWidth = fragmentOnDemand.findViewById(R.id.imageview_drag_button).getLayoutParams().width;
            // Uses layout param widths, not measured widths. For example, 1200 - 400 - 40 = 760 px
            // gives 760 / 264 = 2.87, which is truncated to 2 columns.
            int totalListWidth = fragmentOnDemand.getLayoutParams().width - menuWidth - dragButtonWidth; // 전체 목록 가로 길이
            displayCols = (int) (totalListWidth / itemViewWidth);
            // MATCH_PARENT or WRAP_CONTENT widths are negative, and a narrow container gives 0, so
            // both cases use the resource count.
            if (displayCols < 1) {
                displayCols = FMXApplication.instance.getResources().getInteger(R.integer.on_demand_grid_span_count);
            }
        } catch (Exception e) {
            Logger.error(TAG, e, "");
            var context = FMXApplication.instance;
            var res = context.getResources();
            displayCols = res.getInteger(R.integer.on_demand_grid_span_count);
        }
        return displayCols;
    }
}
