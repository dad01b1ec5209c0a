package app.video.player;

import app.mvp.BasePresenter;

/**
 * Presenter with no behaviour of its own beyond BasePresenter.
 */
public final class ObjectPresenter extends BasePresenter<Object> {

}
