/*
 * Holds the shared fast-out-slow-in interpolator used by the segment indicator's animation, and a
 * linear interpolation between two integers.
 */
package app.ui.indicator;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class InterpolatorUtils {
    public static final Interpolator interpolator;

    static {
        new LinearInterpolator();
        interpolator = new FastOutSlowInInterpolator();
        new FastOutLinearInInterpolator();
        new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
    }

    public static int interpolate(int start, int end, float progress) {
        // Example: interpolate(100, 300, 0.25) gives round(0.25 * 200) + 100 = 150; progress
        // outside 0..1 extrapolates past the ends.
        return Math.round(progress * (end - start)) + start;
    }
}
