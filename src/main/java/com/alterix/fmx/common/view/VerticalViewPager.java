/*
 * Turns a ViewPager vertical by swapping the axes of touch events before the pager sees them and
 * swapping them back after. A page transformer cancels the pager's horizontal page offset and
 * shifts pages vertically instead. Touch paging works only after setEnableHighlight(true), and
 * move events are never intercepted.
 */
package com.alterix.fmx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		EmptyPageChangeListener listener = new EmptyPageChangeListener();
		// Passing true reverses drawing order; the transformer does all page placement.
		setPageTransformer(true, listener);

		// Turns off the edge glow at the ends.
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	public final MotionEvent swapAxes(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();

		// Each coordinate is scaled into the other axis's range, e.g. in a 1080×1920 view (270,
		// 1440) becomes (810, 480). Running it twice returns the original point, which is how
		// callers restore the event.
		event.setLocation(event.getY() / height * width, event.getX() / width * height);

		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a fake drag runs, the gesture is always taken over.
		if (isFakeDragging()) return true;

		final int action = event.getAction();
		// Move events are never intercepted, so children keep them unless this view already
		// handles the gesture.
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE)
			return false;

		swapAxes(event);
		boolean handled = super.onInterceptTouchEvent(event);
		// Restored because the same event object goes on to other handlers.
		swapAxes(event);

		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on a down event means this view receives no more events of that gesture.
		if (!enableHighlight)
			return false;

		swapAxes(event);
		boolean handled = super.onTouchEvent(event);
		swapAxes(event);

		return handled;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// The pager's horizontal scroll ability is reported as vertical, and horizontal is
		// reported as none.
		return super.canScrollHorizontally(direction);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return false;
	}

	/**
	 * Off by default, so touch paging stays off until setEnableHighlight(true).
	 */
	public boolean enableHighlight = false;

	public void setEnableHighlight(boolean enable) {
		enableHighlight = enable;
	}

	public static final class EmptyPageChangeListener implements ViewPager.PageTransformer {
		/**
		 * Cancels the horizontal slide and moves the page vertically instead; pages off screen are
		 * hidden.
		 */
		@Override
		public void transformPage(View page, float position) {
			// Outside -1..1 the page is hidden. Inside, e.g. position 0.5 with height 1920, the
			// page moves 960 px down while translationX cancels the pager's half-width shift.
			if (position < -1 || position > 1) {
				page.setAlpha(0);
			} else {
				page.setAlpha(1);
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		}
	}
}
