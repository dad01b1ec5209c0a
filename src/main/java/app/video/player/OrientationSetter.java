/*
 * Passes each orientation value it receives to the owner's activity as the requested screen
 * orientation, on whatever thread delivers it.
 */
package app.video.player;

import io.reactivex.functions.Consumer;

public final class OrientationSetter implements Consumer<Integer> {

        public final FullscreenOrientationListener owner;

        public OrientationSetter(FullscreenOrientationListener owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Integer orientation) {
            owner.activity.setRequestedOrientation(orientation);
        }
    }
