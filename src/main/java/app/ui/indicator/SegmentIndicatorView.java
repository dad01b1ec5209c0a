/*
 * Draws a bar over one of segmentCount equal-width slices of the view's width to mark the selected
 * segment. updateIndicator places the bar at once, moved part way toward the next segment by
 * positionOffset. animateTo slides the bar with a ValueAnimator whose frames go through
 * applyAnimationFrame. Both store the edges in indicatorLeft and indicatorRight and request a
 * redraw only when these change, and onDraw paints that range. setSize and setSelectedPosition
 * only store state, so a layout pass or a call to updateIndicator is needed before a change shows.
 */
package app.ui.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.core.view.ViewCompat;

public class SegmentIndicatorView extends View {
    public Paint paint;
    /**
     * Stays -1 until setSize is called, which keeps every selection out of range and the bar
     * hidden.
     */
    public int segmentCount = -1;
    public float positionOffset = 0;
    public int selectedPosition = -1;
    /**
     * Pixel edges of the bar; -1 means nothing is drawn.
     */
    public int indicatorLeft = -1;
    public int indicatorRight = -1;
    public ValueAnimator animator = null;

    public SegmentIndicatorView(Context context) {
        super(context, null, 0);
        paint = new Paint();
        paint.setColor(Color.GREEN);
    }

    public final void updateIndicator() {
        int left, right;
        // A selection outside 0..segmentCount-1 hides the bar.
        if (selectedPosition <= -1 || selectedPosition >= segmentCount) {
            // set invisible
            left = -1;
            right = -1;
        } else {
            // Example: width 600 and 3 segments give 200 px each, so position 1 spans 200..400.
            float segmentWidth = (float) getWidth() / segmentCount;
            left = (int) (selectedPosition * segmentWidth);
            right = (int) (((selectedPosition + 1) * segmentWidth));
            // With offset 0.5 at position 1 of 3, left becomes 200*0.5 + 0.5*400 = 300 and right
            // 400*0.5 + 0.5*600 = 500; the last segment has no next one, so the offset is ignored
            // there.
            if (positionOffset > 0 && selectedPosition < (segmentCount - 1)) {
                // offset should only happens between 0 to next position. selected position - 1 (does'nt make sense)
                left = (int) ((left * (1 - positionOffset)) + (positionOffset * ((selectedPosition + 1) * segmentWidth)));
                right = (int) ((right * (1 - positionOffset)) + (positionOffset * ((selectedPosition + 2) * segmentWidth)));
            }
        }
        // only redraw when state changed
        if (!(left == indicatorLeft && right == indicatorRight)) {
            indicatorLeft = left;
            indicatorRight = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void animateTo(final int position, int duration) {
        // Cancelling fires the old animator's end listener, which commits its target as
        // selectedPosition before the new animation starts.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // An animation runs only from a valid selection; otherwise the bar is placed at once from
        // the current selectedPosition.
        if (selectedPosition >= 0 && selectedPosition < segmentCount) {
            float segmentWidth = (float) getWidth() / segmentCount;
            int nextIndicatorLeft = (int) (position * segmentWidth);
            int nextIndicatorRight = (int) (((position + 1) * segmentWidth));
            // The start edges are the bar's current edges, which may be mid-way through a
            // cancelled animation, so the new animation continues from where the bar stands.
            final int currentIndicatorLeft = indicatorLeft;
            final int currentIndicatorRight = indicatorRight;
            // If the bar already sits on the target, no animator is started.
            if (!(currentIndicatorLeft == nextIndicatorLeft && currentIndicatorRight == nextIndicatorRight)) {
                animator = new ValueAnimator();
                animator.setInterpolator(InterpolatorUtils.interpolator);
                animator.setDuration(duration);
                animator.setFloatValues(0, 1);
                animator.addUpdateListener(animation ->
                        applyAnimationFrame(currentIndicatorLeft,
                                nextIndicatorLeft,
                                currentIndicatorRight,
                                nextIndicatorRight,
                                animation));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The selection is committed only when the animation ends or is cancelled,
                        // not at its start.
                        selectedPosition = position;
                        positionOffset = 0;
                    }
                });
                animator.start();
            }
        } else {
            updateIndicator();
        }
    }

    public void applyAnimationFrame(int currentIndicatorLeft, int nextIndicatorLeft, int currentIndicatorRight, int nextIndicatorRight, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        int left = InterpolatorUtils.interpolate(currentIndicatorLeft, nextIndicatorLeft, fraction);
        int right = InterpolatorUtils.interpolate(currentIndicatorRight, nextIndicatorRight, fraction);
        if (!(left == indicatorLeft && right == indicatorRight)) {
            indicatorRight = right;
            indicatorLeft = left;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws only when the bar is visible and at least one pixel wide.
        if (indicatorLeft >= 0 && indicatorLeft <= indicatorRight - 1) {
            canvas.drawRect(indicatorLeft, 0, indicatorRight, getHeight(), paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout may change the width and so the target edges; the running animation is
        // cancelled, which commits its target, and restarted toward that target for the remaining
        // time, e.g. 300 ms at fraction 0.4 leaves round(0.6 * 300) = 180 ms.
        if (animator != null && animator.isRunning()) {
            // adjust end value
            animator.cancel(); // onAnimationEnd is invoked while being cancelled
            long millisecondsToEnd = animator.getDuration();
            float fraction = animator.getAnimatedFraction();
            millisecondsToEnd = Math.round((1 - fraction) * millisecondsToEnd);
            animateTo(selectedPosition, (int) millisecondsToEnd);
        } else {
            updateIndicator();
        }
    }

    public void setSize(int size) {
        segmentCount = size;
    }

    public void setSelectedPosition(int position) {
        // With no segments, the selection is forced to -1, which hides the bar.
        if (segmentCount < 1) selectedPosition = -1;
        else selectedPosition = position;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
    }
}
