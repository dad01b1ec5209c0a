/*
 * Declares the highlight view contract, with the load states the presenter reports and an empty
 * Callback interface.
 */
package highlight.presenter;

import app.arch.mvp.base.BaseView;

public interface HighlightView extends BaseView {
    public static enum LoadState {
        NONE, LOADING, FINISHED, ERROR_NETWORK, ERROR_SIGN_IN
    }
    public static interface Callback {

    }
}
