/*
 * A synopsis panel for the guide screen. On setup it adds an offset to the root view's left
 * margin: the screen width minus the minimum widths of the top menu bar and of the minimized guide
 * synopsis.
 */
package f.h.a.guide;

import android.view.View;
import android.view.ViewGroup;

import app.media.util.DeviceUtils;
import app.media.util.Size;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.synopsis.SynopsisFragment;

public class GuideSynopsisFragment extends SynopsisFragment {

    @Override
    public void setupViews(View view) {

        Size screenSize = DeviceUtils.getScreenSize();

        int topMenuBarWidthMin = getResources().getDimensionPixelSize(R.dimen.top_menu_bar_min_width);
        int guideSynopsisWidthMin = getResources().getDimensionPixelSize(R.dimen.guide_synopsis_minimized_width);
        // Example: a 1920 px screen with widths of 120 and 400 gives 1400, which is added to the
        // existing margin; a negative result moves the view left.
        int offset = screenSize.width - topMenuBarWidthMin - guideSynopsisWidthMin;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int leftMargin = params.leftMargin + offset;
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_synopsis;
    }
}
