/*
 * Adapts the NMP SDK's NMPVideoView to the app's VideoPlayer interface. The constructor creates
 * the view once. Every interface method then forwards straight to that same view, so playback
 * state, listeners and layout all live in the view itself. getView hands the view back so a caller
 * can place it in a layout, and applyLayoutParams, which is outside the interface, sets its layout
 * parameters.
 */
package app.video.player2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import dorsafen.nmp.sdk.NMPVideoView;

public final class NmpVideoPlayer implements VideoPlayer {

    /**
     * Assigned only in the constructor within this class; every forwarding method relies on it
     * being non-null.
     */
    public NMPVideoView videoView;

    public NmpVideoPlayer(Context context, PlayerConfig config) {
        videoView = new NMPVideoView(context);
        // Runs right after the view is created, so the setting is in place before any other call
        // reaches this player.
        videoView.setDebugLogs(0, 0, 0);
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void seekTo(int millis) {
        videoView.seekTo(millis);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return videoView.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return videoView.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return videoView.getAudioSessionId();
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        videoView.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        videoView.setOnInfoListener(listener);
    }

    @Override
    public void setVideoURI(Uri videoUrl) {
        videoView.setVideoURI(videoUrl);
    }

    @Override
    public void stopPlayback() {
        videoView.stopPlayback();
    }

    @Override
    public void setBackgroundColor(int color) {
        videoView.setBackgroundColor(color);
    }

    @Override
    public void setVisibility(int visibility) {
        videoView.setVisibility(visibility);
    }

    /**
     * Returns the very view that playback runs on, not a wrapper, so adding it to a hierarchy
     * shows this player's video.
     */
    @Override
    public View getView() {
        return videoView;
    }

    /**
     * Reachable only through the concrete type, since VideoPlayer declares no layout method.
     */
    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {
        videoView.setLayoutParams(layoutParams);
    }

}
