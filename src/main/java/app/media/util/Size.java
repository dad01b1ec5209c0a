/*
 * Immutable holder for a width, as built by getScreenSize.
 */
package app.media.util;

public class Size {
	public final int width;

	public Size(int w, int h) {
		this.width = w;
	}
}
