/*
 * Feeds a ViewPager one page per FirstItemLayout constant. Each page's layout is inflated on
 * demand, and one button on that page is wired to the shared clickListener. Clicks are forwarded
 * to clickCallback, which the owner assigns after construction. Each page view also serves as its
 * own key, so isViewFromObject compares by identity.
 */
package f.h.a.first;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bestv.fmgotablet.R;

public class FirstItemPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public ClickListenerHolder.OnViewClickListener clickCallback;

    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            v.getId();

            // clickCallback is assigned after the adapter is built, so a click that arrives before
            // then is silently dropped.
            if (clickCallback != null) {
                clickCallback.onClick(v);
            }
        }
    };

    public FirstItemPagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return FirstItemLayout.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes values() directly, so with the three constants, positions 0, 1 and
        // 2 load first_item01, 02 and 03.
        FirstItemLayout screen = FirstItemLayout.values()[position];
        View layout = inflater.inflate(screen.getLayoutResId(), container, false);

        switch (position) {
            case 0:
                layout.findViewById(R.id.Btn_Index01).setOnClickListener(clickListener);
                break;
            case 1:
                layout.findViewById(R.id.FirstItem2_Index01).setOnClickListener(clickListener);
                break;
            case 2:
                layout.findViewById(R.id.FirstItem3_Index01).setOnClickListener(clickListener);
                break;
            default:
                // This branch is reached only when a constant is added without a matching case.
                // With four constants, opening position 3 would throw "index must be between 0 and
                // 3".
                throw new IllegalArgumentException("index must be between 0 and " + (this.getCount()-1));
        }

        // Adding at index 0 places the page first among the container's children; the same view is
        // returned as the page key.
        container.addView(layout, 0);

        return layout;
    }
}
