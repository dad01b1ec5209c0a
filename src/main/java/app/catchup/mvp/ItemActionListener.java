/*
 * Callbacks for an item being chosen or receiving focus.
 */
package app.catchup.mvp;

import app.media.model.MediaContent;

public interface ItemActionListener {
	void onItemSelected(MediaContent item);

	void onItemFocused(MediaContent item);
}
