/*
 * Screen callbacks that VideoViewPresenter invokes on the main thread with ad info, video start,
 * errors, progress hiding and an integer.
 */
package app.video.player;

import app.media.model.AdSupportedContent;

import app.arch.mvp.base.BaseView;

public interface VideoView extends BaseView {

    void showVideoInfo(AdSupportedContent media);

    void showVideo();

    void showError(Throwable error);

    void hideProgress();

    void setOrientation(int orientation);
}
