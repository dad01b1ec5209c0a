/*
 * Adds nothing to BaseView; VideoPresenter casts every PlayerView to PlayerFragment.
 */
package app.player;

import app.arch.mvp.base.BaseView;

public interface PlayerView extends BaseView {}
