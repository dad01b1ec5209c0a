/*
 * Two callbacks, each handed the content item concerned, so the implementer knows which item's
 * playback to start or to stop.
 */
package common.media.app.content;

import app.media.model.MediaContent;

/**
 * Implemented by the activity that hosts MainFragment: starts and stops the inline video of the
 * selected content.
 */
public interface ContentControlListener {
    void playContent(MediaContent content);

    void stopContent(MediaContent content);
}
