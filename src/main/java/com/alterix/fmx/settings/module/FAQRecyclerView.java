/*
 * A RecyclerView whose smooth scrolls jump at once and whose measured size is simply the size
 * carried by the parent's specs.
 */
package com.alterix.fmx.settings.module;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FAQRecyclerView extends RecyclerView {

    public FAQRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    @Override
    public void smoothScrollBy(int dx, int dy) {
        // Delegating to scrollBy moves the content immediately with no animation.
        super.scrollBy(dx, dy);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // Spec mode is ignored: an AT_MOST 800 px height spec yields 800 px even when the items
        // need less.
        setMeasuredDimension(width, height);
    }
}
