/*
 * Callbacks for content being added or removed.
 */
package app.catchup.mvp;

import app.media.model.MediaContent;

public interface ItemStateListener {
	void onItemAdded(MediaContent content);

	void onItemRemoved(MediaContent content);
}
