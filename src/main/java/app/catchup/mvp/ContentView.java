package app.catchup.mvp;

import app.media.model.MediaContent;

import f.e.a.c.e_2;

/**
 * A view that can show the details of one item.
 */
public interface ContentView extends e_2 {
	void showItemDetails(MediaContent content);
}
