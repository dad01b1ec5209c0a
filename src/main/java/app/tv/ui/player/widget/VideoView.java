/*
 * Two fields model the player: currentState is what the MediaPlayer is in, targetState what
 * callers asked for, and early seeks wait in pendingPosition until preparedListener applies them.
 * setVideoPath leads to openVideo, which releases any old player, builds one wired to the internal
 * listeners, prepares it asynchronously and binds the controller. The surface callback attaches or
 * detaches the display whenever the surface comes or goes, before or after the player exists.
 * Internal listeners update state before calling the outside listener, and every control method
 * checks isInPlaybackState, so before prepare they return neutral values.
 */
package app.tv.ui.player.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.MediaController;

import app.log.Logger;

import java.io.IOException;

/**
 * The full-screen player's video surface. Like the platform VideoView it owns one MediaPlayer per
 * opened path and keeps the wanted state, so start() or seekTo() before the player is prepared
 * take effect once it is; unlike it, the player, the pending seek and duration and the audio
 * manager are open to the fragment, which tears a failed player down itself. Every player event
 * goes on to the listener the fragment set, info codes included as they come.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    public static final String TAG = VideoView.class.getSimpleName();

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public MediaPlayer mediaPlayer;
    /** Position (ms) to seek to once the player is prepared; 0 for none. */
    public int pendingPosition;
    /** Duration (ms) of the opened media, read when it is prepared; 0 before. */
    public int pendingDuration;
    public AudioManager audioManager;

    public Uri uri;
    public SurfaceHolder surfaceHolder;
    /**
     * One of the STATE_ values; it reaches PREPARED only through preparedListener.
     */
    public int currentState = STATE_IDLE;
    /**
     * Survives stop(false), so a start() made before or during prepare is honoured once the player
     * is ready.
     */
    public int targetState = STATE_IDLE;
    /**
     * Last percent from the buffering listener, reset for each new player.
     */
    public int bufferPercentage;
    public MediaControllerView mediaController;

    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnErrorListener onErrorListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Stored so a player created later can be given this display in openVideo.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared so openVideo does not hand a destroyed surface to a new player.
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Holder events from now on keep surfaceHolder current.
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /** Opens the path in a new player; the surface is attached whenever it exists. */
    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        // A seek asked for on the earlier path is dropped here, so seekTo has to come after
        // setVideoPath to reach the new media.
        pendingPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void openVideo() {
        if (uri == null) {
            return;
        }
        // the previous player goes, but a start() asked for before stays wanted
        stop(false);
        // Requested for each new player and given up in stop, which runs just before, so one
        // request stands per player.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            // Reset before the new source so values from the previous media are not reported.
            bufferPercentage = 0;
            pendingDuration = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            // Without a surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync returns, so an exception on the way leaves the catch to
            // set ERROR instead.
            currentState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger.error(TAG, e, "Unable to open content: %s", uri);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The failure goes through the same path as a player error: state ERROR, controller
            // hidden, outside listener called with MEDIA_ERROR_UNKNOWN.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Stops and releases the player; the wanted state is cleared too when asked, so a later
     * prepare does not start on its own.
     */
    public void stop(boolean clearTargetState) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not prepared yet: there is nothing to stop
            }
            // Nulling the field makes isInPlaybackState false, so no control call reaches the
            // released player.
            mediaPlayer.release();
            mediaPlayer = null;
            audioManager.abandonAudioFocus(null);
        }
        // currentState drops to IDLE even when there was no player.
        currentState = STATE_IDLE;
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
    }

    /** Back to idle, after the player was stopped and released from outside. */
    public void resetPlayer() {
        // With currentState IDLE, isInPlaybackState is false even if mediaPlayer still references
        // a released player, so no control call reaches it.
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        bufferPercentage = 0;
    }

    public void setMediaController(MediaControllerView controller) {
        if (mediaController != null) {
            // The old controller is hidden, unbound from this player and taken out of its parent
            // before the new one is bound.
            mediaController.hide();
            mediaController.setMediaPlayer(null);
            if (mediaController.getParent() instanceof ViewGroup) {
                ((ViewGroup) mediaController.getParent()).removeView(mediaController);
            }
        }
        mediaController = controller;
        attachMediaController();
    }

    /** The controller is laid over this view, in the same parent, once there is one. */
    public void attachMediaController() {
        if (mediaController == null) {
            return;
        }
        mediaController.setMediaPlayer(this);
        // Added only when not yet parented and this view sits in a ViewGroup; onAttachedToWindow
        // retries, covering a controller set before this view is in a layout.
        if (mediaController.getParent() == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(mediaController);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachMediaController();
    }

    public boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present.
        return mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded in every state, so a start() during PREPARING makes preparedListener start
        // playback.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Recorded even before prepare, so start() then pause() while preparing leaves the target
        // PAUSED and playback does not begin.
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            // Refreshed on each call; -1 means not prepared, which MediaControllerView treats as
            // no duration.
            pendingDuration = mediaPlayer.getDuration();
            return pendingDuration;
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            pendingPosition = 0;
        } else {
            // Kept until prepare; preparedListener replays it.
            pendingPosition = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Holds the last reported percent; 0 while no player exists.
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        // All three are fixed true, even for live content; only the controller's ad mode blocks
        // seeking.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // State is set before the outside listener runs, so any start, seekTo or getDuration
            // it calls reaches the player.
            currentState = STATE_PREPARED;
            pendingDuration = mp.getDuration();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            int seekPosition = pendingPosition;
            // 0 stands for no pending seek, so a wanted seek to 0 is skipped, which matches the
            // start anyway; seekTo clears pendingPosition now that the state is PREPARED.
            if (seekPosition != 0) {
                seekTo(seekPosition);
            }
            // PLAYING here comes from a start() during preparation, or one carried across
            // stop(false).
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // PLAYBACK_COMPLETED still counts as a playback state, so a later start() or seekTo
            // reaches the player.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.debug(TAG, "Error: " + what + "," + extra);
            currentState = STATE_ERROR;
            // Both states go to ERROR, so control calls stop reaching the player and prepare will
            // not start anything.
            targetState = STATE_ERROR;
            if (mediaController != null) {
                mediaController.hide();
            }
            // Returns false when no outside listener is set; the platform then also calls the
            // completion listener.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    public final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Info codes pass through unfiltered; without a listener the result is false.
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    public final MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    public final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Stored as given, 0..100, and read by getBufferPercentage.
            bufferPercentage = percent;
        }
    };
}
