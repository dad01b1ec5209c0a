/*
 * Maps each pager position to the layout inflated for it. The adapter looks pages up by ordinal,
 * so the order of the constants must match mIndex.
 */
package f.h.a.first;

import com.bestv.fmgotablet.R;

public enum FirstItemLayout {
    // layout 배치순서가 중요!!!!
    ITEM0(0, R.layout.first_item01),
    ITEM1(1, R.layout.first_item02),
    ITEM2(2, R.layout.first_item03);

    public int mIndex;
    public int mLayoutResId;

    FirstItemLayout(int index, int layoutResId) {
        this.mIndex = index;
        this.mLayoutResId = layoutResId;
    }

    public int getId() {
        return mIndex;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
