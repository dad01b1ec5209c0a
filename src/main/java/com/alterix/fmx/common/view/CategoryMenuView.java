/*
 * Reads menu styling from XML attributes into public fields, and can build a checked-change
 * listener that slides a SegmentIndicatorView to the checked item. The constructor applies only
 * the orientation, layout params and dividers to the view itself; the other fields are just stored
 * here for other code to read. The wrapped listener is kept in checkedChangeListener and does
 * nothing until it is passed to a RadioGroup.
 */
package com.alterix.fmx.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.bestv.fmgotablet.R;
import app.ui.indicator.SegmentIndicatorView;

/**
 * T is the type of a menu item; it appears here only through MenuTextProvider, which turns an item
 * into its label.
 */
public class CategoryMenuView<T> extends LinearLayout {


    public interface MenuTextProvider<T> {
        public CharSequence getText(T item);
    }

    public int itemSize = 0;
    public Drawable itemBackground = null;
    public int itemBackgroundColor = Color.GRAY;
    public Drawable indicatorDrawable = null;
    public int indicatorWidth = 0;

    /**
     * ITALIC holds only until the constructor runs, which stores 0 (Typeface.NORMAL) when the
     * attribute is absent.
     */
    public int textStyle = Typeface.ITALIC;
    public int textSize = 0;
    public ColorStateList textColorList = null;

    public int gravity = Gravity.CENTER;

    /**
     * Holds the menu's direction as given in XML; the view's own LinearLayout orientation is set
     * to the opposite value.
     */
    public int orientation = LinearLayout.HORIZONTAL;
    public int paddingVertical = 0;

    public int paddingLeft = 0;
    public int paddingHorizontal = 0;
    public int paddingEnd = 0;

    public Drawable dividerDrawable = null;
    public int showDividers = SHOW_DIVIDER_NONE;

    public OnClickListener clickListener = null;
    public RadioGroup.OnCheckedChangeListener checkedChangeListener = null;

    public MenuTextProvider<T> textProvider = null;
    public int selectedColor = Color.parseColor("#05AAD5");

    public CategoryMenuView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The array is read through the theme, so values can also come from theme styles; the
        // finally block recycles it even if a read throws.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CategoryMenuView, 0, 0);
        try {
            // Each number is an index into the R.styleable.CategoryMenuView array, so these reads
            // must change if that array's order changes.
            this.orientation = a.getInt(5, LinearLayout.HORIZONTAL);

            // The default is 36dp for horizontal and 120dp for vertical, scaled by density and
            // truncated: at density 2.0 that is 72px or 240px.
            this.itemSize = a.getDimensionPixelSize(11, (int) ((this.orientation == LinearLayout.HORIZONTAL ? 36 : 120) * getResources().getDisplayMetrics().density));

            this.itemBackground = a.getDrawable(0);
            this.indicatorDrawable = a.getDrawable(3);
            this.indicatorWidth = a.getDimensionPixelSize(4, 0);
            this.textStyle = a.getInt(10, 0);
            // The fallback of 12 is in raw pixels and is not scaled by density, unlike the padding
            // defaults below.
            this.textSize = a.getDimensionPixelSize(14, (int) (12));
            this.textColorList = a.getColorStateList(12);
            if (this.textColorList == null) {
                // The checked spec is listed first because a ColorStateList uses the first spec
                // that matches; the empty spec then catches every other state.
                this.textColorList = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.parseColor("#6DDDFF"),
                        Color.parseColor("#D8D8D8")
                });
            }

            this.gravity = a.getInt(13, Gravity.CENTER);
            // 12.5dp is truncated after scaling: at density 1.5, 18.75 becomes 18px.
            this.paddingVertical = a.getDimensionPixelSize(7, (int) (12.5f * this.getResources().getDisplayMetrics().density));
            this.paddingLeft = a.getDimensionPixelSize(9, 0);
            this.paddingHorizontal = a.getDimensionPixelSize(8, (int) (12.5f * this.getResources().getDisplayMetrics().density));
            this.paddingEnd = a.getDimensionPixelSize(6, 0);
            this.dividerDrawable = a.getDrawable(1);
            this.showDividers = a.getInt(2, SHOW_DIVIDER_NONE);
        } finally {
            a.recycle();
        }

        // A HORIZONTAL menu lays its own children out vertically, and a vertical menu lays them
        // out horizontally.
        this.setOrientation(this.orientation == LinearLayout.HORIZONTAL ? VERTICAL : HORIZONTAL);
        // A horizontal menu spans the parent's width and wraps its height; a vertical one wraps
        // its width and spans the height.
        this.setLayoutParams(this.orientation == LinearLayout.HORIZONTAL ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        this.setDividerDrawable(this.dividerDrawable);
        this.setShowDividers(this.showDividers);
    }

    /**
     * Counts the direct children, so an empty view gives 0.
     */
    public int getLastDepth() {
        return this.getChildCount();
    }

    public void setMenuTextProvider(MenuTextProvider<T> provider) {
        this.textProvider = provider;
    }

    /**
     * The given listener may be null; in that case only the indicator move runs. The caller's
     * listener always runs before the indicator lookup.
     */
    public void setOnMenuCheckedChangeListener(final RadioGroup.OnCheckedChangeListener listener) {
        checkedChangeListener = (group, checkedId) -> {
            if (listener != null) {
                listener.onCheckedChanged(group, checkedId);
            }

            // Move the indicator held as first child of the enclosing layout to the checked item.
            ViewParent parent = group.getParent();
            if (parent == null) {
                return;
            }

            // The indicator is looked for two levels up, at the group's grandparent; each missing
            // level ends the callback quietly.
            parent = parent.getParent();
            if (!(parent instanceof ViewGroup)) {
                return;
            }

            // Only index 0 is checked, so an indicator placed anywhere else is never moved.
            View header = ((ViewGroup) parent).getChildAt(0);
            if (!(header instanceof SegmentIndicatorView)) {
                return;
            }

            final SegmentIndicatorView indicatorView = (SegmentIndicatorView) header;
            // When checkedId matches no child, for example -1 after the check is cleared, child is
            // null and indexOfChild gives -1, which is passed on to animateTo.
            final View child = group.findViewById(checkedId);
            final int index = group.indexOfChild(child);
            indicatorView.animateTo(index, 300);
        };
    }

    public static class MenuItemView extends AppCompatRadioButton {

        public MenuItemView(Context context) {
            // Passing a null attribute set leaves the button with the theme's default radio button
            // style only.
            super(context, null);
        }
    }

    public static class MenuRadioGroup extends RadioGroup {

        public MenuRadioGroup(Context context) {
            super(context);
        }

    }
}
