package app.player;

import app.mvp.core.base.BaseView;

/**
 * Marker type; the presenter treats every instance as a PlayerFragment.
 */
public interface PlayerView extends BaseView {}
