/*
 * Live screen view type; adds no methods beyond ContentView.
 */
package app.live;

import app.catchup.mvp.ContentView;

public interface LiveView extends ContentView {}
