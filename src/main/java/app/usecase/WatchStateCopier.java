/*
 * RxJava consumer that copies the playable flag from the LiveContent given at construction onto
 * each CatchupContent it receives; a non-CatchupContent input fails the cast.
 */
package app.usecase;

import app.media.model.CatchupContent;
import app.media.model.LiveContent;

public final class WatchStateCopier implements io.reactivex.functions.Consumer {

    public final LiveContent source;

    public WatchStateCopier(LiveContent liveContent) {
        source = liveContent;
    }

    @Override
    public final void accept(Object obj) {
        ((CatchupContent) obj).playable = source.playable;
    }
}
