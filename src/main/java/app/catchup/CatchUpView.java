/*
 * Marker view type for the catch-up grid, adding nothing to ContentView.
 */
package app.catchup;

import app.catchup.mvp.ContentView;

public interface CatchUpView extends ContentView { }
