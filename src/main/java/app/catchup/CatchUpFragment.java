package app.catchup;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.FMXApplication;

import app.log.Logger;

/**
 * Catch-up grid whose column count follows the width left for it.
 */
public class CatchUpFragment extends BaseCatchUpFragment {
	public static final String TAG = CatchUpFragment.class.getSimpleName();

	@Override
	public int getSpanCount() {
		int spanCount;
		try {
			DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
			View layout = getView().findViewById(R.id.fragment_synopsis);
			View dayListFlContainer = getView().findViewById(R.id.fragment_day_list);
			int slidingResId = R.id.imageview_drag_button;
			View dragButtonContainer = getView().findViewById(slidingResId);

			int dayListWidth = dayListFlContainer.getLayoutParams().width;
			int moreBtnWidth = dragButtonContainer.getLayoutParams().width;

			int spWidth = layout.getLayoutParams().width;
			// Grid width is the container width minus the day list, synopsis and drag button
			// widths.
			int rvWidth = getView().getLayoutParams().width  - dayListWidth - spWidth - moreBtnWidth;

			// one column for every 172dp left beside the day list, synopsis and drag button
			float dimenPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, displayMetrics);

			// Truncates toward zero, so 600px left at 3px per dp (516px per column) gives one
			// column; less than one column falls back to the default count.
			spanCount =(int) (rvWidth / dimenPx);
			if (spanCount < 1) {
				spanCount = FMXApplication.instance.getResources().getInteger(R.integer.catch_up_grid_span_count);
			}
		} catch (Exception e) {
			Logger.error(TAG, e, "");
			spanCount = FMXApplication.instance.getResources().getInteger(R.integer.catch_up_grid_span_count);
		}
		return spanCount;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_catch_up;
	}
}
