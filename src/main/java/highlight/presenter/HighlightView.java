package highlight.presenter;

import f.e.a.c.e_2;

public interface HighlightView extends e_2 {
    /**
     * States pushed to the dialog through updateLoadState.
     */
    public static enum LoadState {
        NONE, LOADING, FINISHED, ERROR_NETWORK, ERROR_SIGN_IN
    }
    public static interface Callback {

    }
}
