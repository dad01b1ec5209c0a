/*
 * Reacts to the end of an animation on an overlay dialog. It hides the dialog's progress bar and,
 * when the flag given at construction is set, shows the highlight button and starts the supplied
 * alpha animation on it.
 */
package app.highlight;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alterix.fmx.overlay.OverlayDialog;

public class HighlightAnimationListener implements Animation.AnimationListener {
    public final OverlayDialog dialog;
    public final boolean showHighlight;
    public final AlphaAnimation highlightAnimation;

    public HighlightAnimationListener(OverlayDialog dialog, boolean showHighlight, AlphaAnimation highlightAnimation) {
        this.dialog = dialog;
        this.showHighlight = showHighlight;
        this.highlightAnimation = highlightAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the bar's layout space, unlike GONE, so surrounding views do not shift
        // when it disappears.
        dialog.mProgressBar.setVisibility(View.INVISIBLE);

        if (showHighlight) {
            dialog.mHighlightBtn.setVisibility(View.VISIBLE);
            dialog.mHighlightBtn.startAnimation(highlightAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
