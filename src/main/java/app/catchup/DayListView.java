/*
 * View contract for the day list, which can show a network error.
 */
package app.catchup;

import app.arch.mvp.base.BaseView;

public interface DayListView extends BaseView {
    void showNetworkError();
}
