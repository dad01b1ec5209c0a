/*
 * Drives a MediaPlayerControl and mirrors it: show and hide toggle both bars and restart or cancel
 * two handler tasks, the auto-hide and the per-second progress refresh. The seek bar works on a
 * 0..1000 scale from position over duration. During a drag the refresh stops and the time label
 * follows the thumb; on release the player seeks unless ad mode is set. A caller's extra seek
 * listener hears each seek-bar event after the view's own handling. All work runs on the thread
 * that built the view.
 */
package app.tv.ui.player.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bestv.fmgotablet.R;

import java.util.Locale;

/**
 * The full-screen player's controls, laid over the video view: a top bar with the back button and
 * the title, a bottom bar with play or pause, the times and the seek bar. A tap on the player shows
 * or hides them; shown, they hide again after the given time. In ad mode (also used for live
 * content) nothing can be seeked: the seek bar and the end time are hidden.
 */
public class MediaControllerView extends FrameLayout {
    public static final int DEFAULT_TIMEOUT = 3000;

    public MediaController.MediaPlayerControl player;
    /**
     * Built with no looper argument, so it is bound to the constructing thread's looper; both
     * posted tasks run there and removeCallbacks can cancel them.
     */
    public final Handler handler = new Handler();
    /**
     * True between show and hide; the progress loop stops posting itself once it turns false.
     */
    public boolean showing;
    /**
     * True while the thumb is held; updateProgress then leaves the bar and labels alone, so the
     * thumb is not pulled back to the playing position.
     */
    public boolean dragging;
    /**
     * When true, a finished drag does not seek the player.
     */
    public boolean ad;

    public final View topBar;
    public final View bottomBar;
    public final ImageView playButton;
    public final View backButton;
    public final TextView titleText;
    public final SeekBar seekBar;
    public final TextView currentTimeText;
    public final TextView endTimeText;

    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * Kept in a field so the very same instance can be removed again by removeCallbacks.
     */
    public final Runnable hideRunnable = this::hide;

    /** Keeps the seek bar and the times in step with the player while the controls show. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (!dragging && showing && player != null && player.isPlaying()) {
                // Waits until the next whole second of playback: at 12,300 ms the delay is 1000 -
                // 300 = 700 ms, so the label ticks at 13,000. Pausing, hiding or dragging ends the
                // loop; show() starts it again.
                handler.postDelayed(progressUpdater, 1000 - (position % 1000));
            }
        }
    };

    public MediaControllerView(Context context) {
        super(context);
        inflate(context, R.layout.media_controller, this);
        topBar = findViewById(R.id.layout_media_controller_top);
        bottomBar = findViewById(R.id.layout_media_controller_bottom);
        playButton = findViewById(R.id.btn_play);
        backButton = findViewById(R.id.btn_done);
        titleText = findViewById(R.id.tv_content_title);
        seekBar = findViewById(R.id.seekbar_media_controller);
        currentTimeText = findViewById(R.id.tv_current_time);
        endTimeText = findViewById(R.id.tv_end_time);
        // this player is always full screen
        findViewById(R.id.btn_fullscreen).setVisibility(View.GONE);

        // A tap anywhere on the overlay toggles the bars; a shown state hides after
        // DEFAULT_TIMEOUT.
        setOnClickListener(v -> {
            if (showing) {
                hide();
            } else {
                show(DEFAULT_TIMEOUT);
            }
        });
        playButton.setOnClickListener(v -> {
            togglePlayPause();
            // Calling show after the toggle restarts the progress loop, which had stopped itself
            // while the player was paused.
            show(DEFAULT_TIMEOUT);
        });
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        // Refreshes the icon at once; with a null player the play icon shows and the other
        // controls do nothing.
        updatePlayButton();
    }

    public void setAd(boolean ad) {
        this.ad = ad;
        seekBar.setEnabled(!ad);
        // INVISIBLE keeps the seek bar's space in the layout, while GONE lets the end time
        // collapse.
        seekBar.setVisibility(ad ? View.INVISIBLE : View.VISIBLE);
        endTimeText.setVisibility(ad ? View.GONE : View.VISIBLE);
    }

    public void setBackListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /** Told besides the controller's own handling, which seeks the player when the drag ends. */
    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** Shows the controls; they hide after timeoutMs, or stay while it is 0 or less. */
    public void show(int timeoutMs) {
        showing = true;
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        updatePlayButton();
        // Removing before posting keeps a single progress loop, however often show is called.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        // The hide timer restarts on every show, so each tap or button press extends the visible
        // time.
        handler.removeCallbacks(hideRunnable);
        if (timeoutMs > 0) {
            handler.postDelayed(hideRunnable, timeoutMs);
        }
    }

    public void hide() {
        showing = false;
        // Both tasks are cancelled, so hidden controls are neither refreshed nor hidden a second
        // time.
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideRunnable);
        topBar.setVisibility(View.INVISIBLE);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    public void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayButton();
    }

    public void updatePlayButton() {
        // A missing player counts as not playing, so the play icon shows.
        boolean playing = player != null && player.isPlaying();
        playButton.setImageResource(playing ? R.drawable.btn_player_pause : R.drawable.btn_player_play);
    }

    /** Returns the position shown (ms). */
    public int updateProgress() {
        // Returning 0 here also makes the progress loop's next delay a full second.
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // A duration of 0 or less, such as the -1 VideoView returns before it is prepared, leaves
        // the bar untouched instead of dividing by zero.
        if (duration > 0) {
            // The long multiply avoids int overflow: at 40 minutes 2,400,000 × 1000 exceeds the
            // int range, while 2,400,000 of 4,800,000 here gives 500.
            seekBar.setProgress((int) (1000L * position / duration));
        }
        // The 0..100 buffer percent is scaled by 10 to the 0..1000 progress scale, so 37% becomes
        // 370.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        currentTimeText.setText(formatTime(position));
        // A duration of -1 is clamped by formatTime and shows as 00:00.
        endTimeText.setText(formatTime(duration));
        return position;
    }

    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser && player != null) {
                // Maps the thumb back to a time for the label only; the actual seek waits for
                // release. Progress 250 of 1000 on 120,000 ms gives 30,000, shown as 00:30.
                long position = (long) player.getDuration() * progress / bar.getMax();
                currentTimeText.setText(formatTime((int) position));
            }
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onProgressChanged(bar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // stays up while the user drags
            show(0);
            // show(0) has just posted a progress run; setting dragging and removing that run
            // straight after means none happens during the drag.
            dragging = true;
            handler.removeCallbacks(progressUpdater);
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onStartTrackingTouch(bar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before show so the restarted progress loop refreshes the bar again.
            dragging = false;
            // In ad mode the drag ends without a seek; the bar is also disabled there by setAd.
            if (player != null && !ad) {
                long position = (long) player.getDuration() * bar.getProgress() / bar.getMax();
                // VideoView keeps this position and applies it once prepared if the player is not
                // ready yet.
                player.seekTo((int) position);
            }
            // Brings back the normal hide timer that show(0) suspended at the start of the drag.
            show(DEFAULT_TIMEOUT);
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onStopTrackingTouch(bar);
            }
        }
    };

    /** mm:ss, or h:mm:ss from one hour up. */
    public static String formatTime(int timeMs) {
        // Negative times clamp to 0: -1 gives 00:00, 65,000 gives 01:05, and 3,725,000 gives 3725
        // s, shown as 1:02:05; minutes wrap at 60 because hours take the rest.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
