/*
 * Marker view type for MainFragmentPresenter, which casts it to MainFragment.
 */
package app.ui;

public interface MainFragmentView extends app.arch.mvp.base.BaseView {
}
