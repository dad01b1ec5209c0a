/*
 * Callback marking an item selected or not, per the flag.
 */
package app.catchup.mvp;

import app.media.model.MediaContent;

public interface ItemSelectionListener {
	void setItemSelected(MediaContent item, boolean isSelected);
}
