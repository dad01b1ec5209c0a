/*
 * Marker view type for the Dailymotion grid, adding nothing to ContentView.
 */
package app.dailymotion;

import app.catchup.mvp.ContentView;

public interface DailyMotionView extends ContentView {
}
