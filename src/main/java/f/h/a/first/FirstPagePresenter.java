/*
 * Builds the pager adapter and routes its clicks through a listener that maps view ids to actions.
 * The buttons on the first two pages map to NEXT, the third page's button maps to START, and any
 * other id produces no action.
 */
package f.h.a.first;

import android.content.Context;
import android.view.View;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.first.FragmentFirstConnection;

public class FirstPagePresenter implements ClickListenerHolder {
    public FirstItemPagerAdapter adapter;
    public FirstPageNavigator navigator;

    public final ClickListenerHolder.OnViewClickListener clickListener = (view) -> {
        FirstPageNavigator.FirstPageAction action = null;
        view.getId();

        switch (view.getId()) {
            case R.id.FirstItem2_Index01:
            case R.id.Btn_Index01: {
                action = FirstPageNavigator.FirstPageAction.NEXT;
                break;
            }

            case R.id.FirstItem3_Index01: {
                action = FirstPageNavigator.FirstPageAction.START;
                break;
            }
        }

        // The navigator is cast to FragmentFirstConnection, so a mapped click with a navigator of
        // any other type throws ClassCastException.
        if(action != null) {
            ((FragmentFirstConnection)navigator).handleAction(action);
        }
    };

    public FirstPagePresenter(Context context, FirstPageNavigator navigator) {
        this.navigator = navigator;
        adapter = new FirstItemPagerAdapter(context);
        adapter.clickCallback = clickListener;
    }
}
