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
		// Pages are repopulated only when none was installed before.
		final boolean needsPopulate = 1 != (V != null ? 1 : 0);
		V = listener;

		// Set up like the ViewPager page-transformer setup with a drawing order of 2, which needs
		// custom child drawing order.
		super.setChildrenDrawingOrderEnabled(true);
		super.a0 = 2;
		W = 2;
		
		if (needsPopulate) {
			t(f_4);
		}

		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Swaps x and y in place, scaled between width and height. Applying it twice restores the
	 * original coordinates, which is why every call is paired.
	 */
	public final MotionEvent swapAxes(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();

		event.setLocation(event.getY() / height * width, event.getX() / width * height);

		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once the parent state flag is set, the gesture is always taken over.
		if (N) return true;

		final int action = event.getAction();
		// Move events are never intercepted, so children keep them unless the pager already owns
		// the gesture.
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE)
			return false;

		swapAxes(event);
		boolean handled = super.onInterceptTouchEvent(event);
		swapAxes(event);

		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled, the pager handles no touches at all.
		if (!enableHighlight)
			return false;

		swapAxes(event);
		boolean handled = super.onTouchEvent(event);
		swapAxes(event);

		return handled;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return super.canScrollHorizontally(direction);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		return false;
	}

	public boolean enableHighlight = false;

	public void setEnableHighlight(boolean enable) {
		enableHighlight = enable;
	}

	public static final class EmptyPageChangeListener implements ViewPager.i_2 {
	}
}
