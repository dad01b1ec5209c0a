/*
 * Type for on-demand content views, adding nothing to ContentView.
 */
package app.ondemand;

import app.catchup.mvp.ContentView;

public interface OnDemandView extends ContentView {

}
