/*
 * Halves the vertical fling velocity before RecyclerView's standard fling, so vertical flings
 * travel less far.
 */
package com.alterix.fmx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SmoothVerticalScrollRecyclerView extends RecyclerView {
	public SmoothVerticalScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Passes the vertical value on at half its size.
	@Override
	public boolean fling(int velocityX, int velocityY) {
		// The cast truncates toward zero, e.g. 2501 becomes 1250 and -2501 becomes -1250; the
		// horizontal velocity passes unchanged.
		return super.fling(velocityX, (int) (0.5 * velocityY));
	}
}
