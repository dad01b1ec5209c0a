/*
 * Callback receiving a new position as an int.
 */
package app.catchup.mvp;

public interface GridPositionListener {
	void onPositionChanged(int pos);
}
