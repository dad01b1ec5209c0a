/*
 * Player contract that extends MediaController.MediaPlayerControl, so any implementation can be
 * driven by an Android MediaController. It adds MediaPlayer-style listener setters, URI loading,
 * stopping, view styling and access to the View that renders the video.
 */
package app.video.player2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

public interface VideoPlayer extends MediaController.MediaPlayerControl {

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnInfoListener(MediaPlayer.OnInfoListener listener);

    void setVideoURI(Uri videoUrl);

    void stopPlayback();

    void setBackgroundColor(int black);

    void setVisibility(int gone);

    View getView();

}
