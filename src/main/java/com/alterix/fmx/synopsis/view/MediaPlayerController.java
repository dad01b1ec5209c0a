/*
 * Overlays playback controls (play/pause, full-screen toggle, seek bar, elapsed and total time,
 * title) on a video fragment. It reaches that fragment through a host that is cast to
 * VideoViewFragmentHost wherever it is used, so setMediaPlayer must be given such a host before
 * any click, touch or updater runs. show() clears the shared Handler and then posts two runnables
 * that reschedule themselves every 100 ms to refresh the seek bar, time labels and ad skip button,
 * plus a 3-second auto-hide. While the user drags the seek bar, the seeking flag and a cleared
 * handler pause all of this until the drag ends, when the player is moved and show() restarts it.
 */
package com.alterix.fmx.synopsis.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.synopsis.VideoViewFragment;
import com.alterix.fmx.synopsis.VideoViewFragment.VideoViewFragmentHost;

import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;

import java.util.Formatter;
import java.util.Locale;

public class MediaPlayerController extends FrameLayout {

    public static final String TAG = MediaPlayerController.class.getSimpleName();
    @BindView (R.id.btn_play)
    public ImageView mPlayButton;
    @BindView (R.id.btn_fullscreen)
    public ImageView mFullScreen;
    @BindView (R.id.tv_current_time)
    public TextView mCurrentTime;
    @BindView (R.id.tv_end_time)
    public TextView mEndTime;
    @BindView (R.id.seekbar_media_controller)
    public SeekBar mSeekBar;
    @BindView (R.id.layout_media_controller_bottom)
    public ViewGroup mControlBottom;
    @BindView (R.id.layout_media_controller_top)
    public ViewGroup mControlTop;
    @BindView(R.id.tv_content_title)
    public TextView mContentTitle;

    /**
     * Has no members; every use casts it to VideoViewFragmentHost, so a host of any other type
     * throws ClassCastException on first use.
     */
    public interface PlayerHost {
    }

    public PlayerHost mediaPlayer;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; both updaters skip their
     * view changes while it is set.
     */
    public boolean seeking = false;
    /**
     * Bound to the Looper of the constructing thread; it carries both updaters and the auto-hide,
     * and several methods drop all of them at once with removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    public StringBuilder formatBuilder = new StringBuilder();
    /**
     * The formatter writes into formatBuilder, so formatTime must empty the builder before each
     * format call.
     */
    public Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Re-posts itself every 100 ms whether or not it changed the bar, so it keeps running until
     * something clears the handler.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Nothing to do with the seek bar if the user is scrubbing it.
            if (!seeking && ((VideoViewFragmentHost) mediaPlayer).isPlaying()) {
                final long duration = (long) ((VideoViewFragmentHost) mediaPlayer).getDuration();
                MediaController.MediaPlayerControl player = ((VideoViewFragmentHost) mediaPlayer).fragment.playerControl;
                // Without a player control the position counts as 0.
                final long pos = player == null ? 0 : player.getCurrentPosition();
                // Maps milliseconds onto the bar's scale: position 50000 of duration 200000 with
                // max 1000 gives 250. Multiplying in long before dividing keeps precision, and a
                // zero duration gives 0 instead of dividing by zero.
                final int progress = (int) (duration != 0 ? (pos * mSeekBar.getMax()) / duration : 0);
                // Writes to the seek bar only when the value changed and the controller is
                // visible.
                if (progress != mSeekBar.getProgress() && getVisibility() == View.VISIBLE) {
                    mSeekBar.setProgress(progress);
                }
            }

            // Removing first keeps at most one pending copy, even when show() has posted another.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, 100);
        }
    };
    /**
     * Refreshes the time labels and the ad skip button only while playing, not seeking and
     * visible, and re-posts itself every 100 ms like progressUpdater.
     */
    public Runnable infoUpdater = new Runnable() {
        @Override
        public void run() {
            // Nothing to do with the seek bar if the user is scrubbing it.
            if (!seeking && ((VideoViewFragmentHost) mediaPlayer).isPlaying() && getVisibility() == View.VISIBLE) {
                // Both values are milliseconds narrowed to int, which is what formatTime takes.
                final int dur = (int) ((VideoViewFragmentHost) mediaPlayer).getDuration();
                MediaController.MediaPlayerControl player = ((VideoViewFragmentHost) mediaPlayer).fragment.playerControl;
                final int pos = player == null ? 0 : player.getCurrentPosition();

                // Update time label info

                String before1 = mCurrentTime.getText().toString();
                String after1 = formatTime(pos);
                String before2 = mEndTime.getText().toString();
                String after2 = formatTime(dur);

                // Each label is rewritten only when its formatted text differs from what it
                // already shows.
                if (!after2.equals(before2)) {
                    mEndTime.setText(after2);

                }
                if (!after1.equals(before1)) {
                    mCurrentTime.setText(after1);
                }
                // Update trigger skip button info
                VideoViewFragmentHost host = (VideoViewFragmentHost) mediaPlayer;
                MediaContent content;
                // An ad that exists and is not finished drives the skip button; otherwise the main
                // content does.
                if (host.fragment.hasAd() && !host.fragment.getAdContent().finished) {
                    content = host.fragment.getAdContent();
                } else {
                    content = host.fragment.getMainContent();
                }
                if (content instanceof AdSupportedContent) {
                    // The code treats adPosition as the whole seconds before skipping is allowed;
                    // a value of zero or less hides the button.
                    int skipOffset = ((AdSupportedContent) content).adPosition;
                    if (skipOffset > 0) {
                        host.fragment.mSkipButton.setVisibility(View.VISIBLE);
                        // Integer division drops partial seconds: adPosition 5 at 2300 ms gives 5
                        // - 2 = 3, shown as "Skip in 3s". From 5000 ms on, remaining is 0 or less.
                        int remaining = skipOffset - pos / 1000;
                        String skipText = "Skip in " + remaining + "s";
                        String currentText = host.fragment.mSkipButton.getText().toString();
                        if ((!TextUtils.isEmpty(currentText) || !skipText.equalsIgnoreCase(currentText))
                                && host.fragment.mSkipButton.getVisibility() == View.VISIBLE) {
                            // Once the countdown reaches zero the button becomes clickable and
                            // reads "Skip Ad".
                            if (remaining <= 0) {
                                host.fragment.mSkipButton.setClickable(true);
                                skipText = "Skip Ad";
                            }
                            host.fragment.mSkipButton.setText(skipText);
                        }
                    } else {
                        host.fragment.mSkipButton.setVisibility(View.GONE);
                    }
                }
            }

            handler.removeCallbacks(infoUpdater);
            handler.postDelayed(infoUpdater, 100);
        }
    };
    /**
     * Kept as one Runnable instance so removeCallbacks can find and cancel the pending auto-hide.
     */
    public Runnable hideRunnable = this::hide;

    /**
     * Inflates the layout into this frame, then binds the annotated fields, which the binding
     * class looks up by id.
     */
    public MediaPlayerController(Context context) {
        super(context);
        inflate(context, R.layout.media_controller, this);
        ButterKnife.bind(this, this);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it;
        // taps on the frame toggle the controls only once onPlaybackStarted enables clicking.
        setOnClickListener(clickListener);
        setClickable(false);
        int padSide = 0;
        mSeekBar.setPadding(padSide, 0, padSide, 0);
        mSeekBar.setClickable(false);
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * The handler is cleared only while the seek bar is enabled, so with a locked bar the updaters
     * and auto-hide stay queued. INVISIBLE is the state that toggleControls treats as hidden.
     */
    public final void hide() {
        if (mSeekBar.isEnabled()) {
            handler.removeCallbacksAndMessages(null);
        }
        mControlBottom.setVisibility(View.INVISIBLE);
        mControlTop.setVisibility(View.INVISIBLE);
    }

    /**
     * Any bottom-bar visibility other than INVISIBLE, including GONE, counts as shown and leads to
     * hide().
     */
    public void toggleControls(View v) {
        // Ignore clicks while the loading indicator is shown.
        ProgressBar progressBar = ((VideoViewFragmentHost) mediaPlayer).fragment.mProgressBar;
        boolean progressVisible = progressBar != null
                && progressBar.getVisibility() == View.VISIBLE;
        if (!progressVisible) {
            if (mControlBottom.getVisibility() != View.INVISIBLE) {
                hide();
            } else {
                show();
            }
        }
    }

    /**
     * Clearing the handler first drops the pending auto-hide and any queued updaters, so each call
     * restarts the 3-second timer with one copy of each updater. The top bar is shown only in
     * full-screen mode.
     */
    public final void show() {
        handler.removeCallbacksAndMessages(null);
        mControlBottom.setVisibility(View.VISIBLE);
        mControlTop.setVisibility(((VideoViewFragmentHost) mediaPlayer).isFullScreen() ? View.VISIBLE : View.INVISIBLE);

        handler.post(progressUpdater);
        handler.post(infoUpdater);
        handler.postDelayed(hideRunnable, 3000);
    }

    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleControls(v);
        }
    };

    /**
     * Enables tap-to-toggle, shows the controls and switches the button to the pause icon.
     */
    public void onPlaybackStarted() {
        setClickable(true);
        show();
        mPlayButton.setImageResource(R.drawable.btn_player_pause);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pauses playback if it is running, then toggles full-screen mode, refreshes the icon and
     * shows the controls.
     */
    @OnClick
    public void onClickDone() {
        // 点击完成收缩小屏
        if (((VideoViewFragmentHost) mediaPlayer).isPlaying()) {
            ((VideoViewFragmentHost) mediaPlayer).fragment.pausePlayback(false);
            mPlayButton.setImageResource(R.drawable.btn_player_play);
        }
        ((VideoViewFragmentHost) mediaPlayer).toggleFullScreen();
        updateFullScreenIcon();
        show();
    }

    @OnClick
    public void onClickFullScreen() {
        ((VideoViewFragmentHost) mediaPlayer).toggleFullScreen();
        updateFullScreenIcon();
        show();
    }

    /**
     * Pauses when playing. Otherwise it resumes from fragment.lastPosition if a stopped player
     * control exists. The pause icon is set in either case, even when nothing starts.
     */
    @OnClick
    public void onClickPlay() {
        show();
        if (((VideoViewFragmentHost) mediaPlayer).isPlaying()) {
            ((VideoViewFragmentHost) mediaPlayer).fragment.pausePlayback(false);
            mPlayButton.setImageResource(R.drawable.btn_player_play);
        } else {
            // Resume from the last position and start playing if it is not already running.
            VideoViewFragment fragment = ((VideoViewFragmentHost) mediaPlayer).fragment;
            MediaController.MediaPlayerControl player = fragment.playerControl;
            if (player != null && !player.isPlaying()) {
                fragment.seekTo(fragment.lastPosition, true);
                if (!fragment.playerControl.isPlaying()) {
                    fragment.playerControl.start();
                }
                // While the loading indicator is visible, the fragment's controller is not told
                // that playback started.
                if (fragment.mProgressBar.getVisibility() != View.VISIBLE) {
                    fragment.mediaController.onPlaybackStarted();
                }
                fragment.orientationListener.enable();
            }
            mPlayButton.setImageResource(R.drawable.btn_player_pause);
        }
    }

    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label, as a preview of the target time: duration 120000
            // ms at progress 500 of max 1000 gives 60000 ms, shown as "01:00". The player is not
            // moved until the drag ends.
            if (fromUser) {
                long duration = (long) (((VideoViewFragmentHost) mediaPlayer).getDuration());
                final long newposition = (duration * progress) / seekBar.getMax();
                mCurrentTime.setText(formatTime((int) newposition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Clearing the handler stops both updaters and the auto-hide, so the controls stay up
            // and the thumb is not pulled back while dragging.
            seeking = true;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared before show() so that the restarted updaters go back to work.
            seeking = false;
            long duration = (long) (((VideoViewFragmentHost) mediaPlayer).getDuration());
            // Uses the same mapping as the preview; the result is truncated to int milliseconds
            // for seekTo.
            final float newposition = (float) duration * seekBar.getProgress() / seekBar.getMax();
            // Seek to the new position and start playing.
            VideoViewFragment fragment = ((VideoViewFragmentHost) mediaPlayer).fragment;
            if (fragment.playerControl != null) {
                fragment.seekTo((int) newposition, true);
                if (!fragment.playerControl.isPlaying()) {
                    fragment.playerControl.start();
                }
            }
            mPlayButton.setImageResource(R.drawable.btn_player_pause);
            show();
        }
    };

    /**
     * Disables tap-to-toggle and hides the bars.
     */
    public void onPlaybackStopped() {
        setClickable(false);
        hide();
    }

    /**
     * 3725000 ms gives 3725 s, which is 1 h 2 min 5 s and prints as "01:02:05"; 65000 ms prints as
     * "01:05". The hours field appears only from one hour up, and Math.abs makes a negative input
     * print like its positive value.
     */
    public String formatTime(int timeMs) {
        /** Calculate the time we want to show values */
        final int totalSeconds = Math.abs(timeMs / 1000);
        final int seconds = Math.abs(totalSeconds % 60);
        final int minutes = Math.abs((totalSeconds / 60) % 60);
        final int hours = Math.abs(totalSeconds / 3600);

        // Without this reset each result would also contain every earlier formatted time.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public void updateFullScreenIcon() {
        mFullScreen.setImageResource(((VideoViewFragmentHost) mediaPlayer).isFullScreen() ? R.drawable.btn_player_small_screen : R.drawable.btn_player_full_screen);
    }

    /**
     * Keeps the top bar in step with full-screen mode: it is shown only when full screen and the
     * bottom bar is visible, and hidden otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateFullScreenIcon();
        if (((VideoViewFragmentHost) mediaPlayer).isFullScreen()) {
            if (mControlBottom.getVisibility() == View.VISIBLE) {
                mControlTop.setVisibility(View.VISIBLE);
            }
        } else {
            mControlTop.setVisibility(View.INVISIBLE);
        }
    }

    public void setContentTitle(String title){
        mContentTitle.setText(title);
    }

    public void setMediaPlayer(PlayerHost host) {
        mediaPlayer = host;
    }

    /**
     * Locking disables the seek bar, which also makes hide() leave the handler's queued work in
     * place.
     */
    public void setSeekBarLock(boolean lock) {
        mSeekBar.setEnabled(!lock);
    }
}
