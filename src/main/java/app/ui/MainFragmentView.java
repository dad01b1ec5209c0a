package app.ui;

/**
 * Marker type for the main fragment view that MainFragmentPresenter drives.
 */
public interface MainFragmentView extends f.e.a.c.e_2 {
}
