/*
 * View that is told which content item currently has focus.
 */
package app.catchup.mvp;

import app.media.model.MediaContent;

import app.arch.mvp.base.BaseView;

public interface ContentView extends BaseView {
	void onItemFocused(MediaContent content);
}
