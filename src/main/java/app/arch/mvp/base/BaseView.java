package app.arch.mvp.base;

/**
 * Marker for a view that a presenter drives.
 */
public interface BaseView {
}
