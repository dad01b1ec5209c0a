/*
 * A presenter typed to a plain Object view, adding nothing to BasePresenter.
 */
package app.video.player;

import app.arch.mvp.base.BasePresenter;

public final class ObjectPresenter extends BasePresenter<Object> {

}
