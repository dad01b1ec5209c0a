/*
 * Plays one content item and any ad that runs ahead of it, using a queue whose head is treated as
 * the current item. onCreate seeds the queue from the fragment arguments and tells the presenter
 * that playback is starting. loadAds either goes straight to playNextContent or asks the presenter
 * for ads, and playNextContent asks the presenter for the resume point of the new head.
 * setupPlayer attaches listener classes that react to player events: an ad is dropped from the
 * queue and the next item requested, while a content error or stall ends in a network error
 * dialog. The handler, the disposables and resumeNeeded are shared between the lifecycle callbacks
 * and those listeners.
 */
package com.alterix.fmx.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXInlineAdPlayer;
import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;
import com.alterix.fmx.MainActivity;

import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import dagger.android.support.AndroidSupportInjection;
import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.usecase.ProfileUseCase;
import app.drm.agent.DrmAgentHost;
import app.log.Logger;
import app.catchup.mvp.ErrorDialog;
import app.settings.AnalyticsTracker;
import app.player.AdObserverAdapter;
import app.player.PlayerView;
import app.player.VideoPresenter;
import app.tv.ui.player.widget.MediaControllerView;
import app.tv.ui.player.widget.VideoView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 비디오 플레이어 프래그먼트
 * 콘텐츠뿐만 아니라 콘텐츠 바로 앞에 재생되는 광고도 처리한다.
 *
 * @see VideoPresenter
 * @see AdSupportedContent
 */
public class PlayerFragment extends BaseFragment
        implements PlayerView {

    /**
     * Logging tag used when ad loading or ad player shutdown fails.
     */
    public static final String TAG = PlayerFragment.class.getSimpleName();

    // contents to play, the current one first
    public final Deque<MediaContent> contentQueue = new LinkedList<>();

    /**
     * Bound to the looper of the thread that constructs the fragment, so skipUpdater and the ad
     * callbacks run there; onPause removes every pending callback and message.
     */
    public final Handler handler = new Handler();
    /**
     * Injected in onAttach before super.onAttach, so it is ready when onCreate calls onVideoStart.
     */
    @Inject
    public VideoPresenter presenter;
    public MediaControllerView mediaController;
    /**
     * releaseAdPlayer shuts this down and resets it to null, and returns early while it is null.
     */
    public SpotXInlineAdPlayer adPlayer;
    /**
     * Null before setupPlayer and again after releasePlayer, so several handlers check it before
     * touching the player.
     */
    public VideoView videoView;
    /**
     * Written by onPause when resumeNeeded is set, reset to 0 on restart and when content
     * completes, and used as the seek target by the play button.
     */
    public int playbackPosition = 0; // current playback position (in milliseconds)
    /**
     * Set when content (not an ad) starts rendering or when resumeFrom runs; while true, onPause
     * saves the position, and onPause and showNetworkError clear it.
     */
    public boolean resumeNeeded;

    /**
     * These view fields are assigned by the binding created in onCreateView and set back to null
     * by unbind in onDestroyView, so they are valid only between those calls.
     */
    @BindView(R.id.player_view_container)
    public FrameLayout playerViewContainer;

    @BindView(R.id.progress_bar)
    public View progressBar;

    @BindView(R.id.top)
    public View topLayout;

    @BindView(R.id.back)
    public ImageButton backButton;

    @BindView(R.id.title)
    public TextView titleText;

    @BindView(R.id.btn_video_play)
    public ImageButton playButton;

    @BindView(R.id.btn_ads_skip)
    public TextView skipButton;

    @Inject
    public ProfileUseCase profileUseCase;

    @Inject
    public DrmAgentHost analyticsTracker;

    /**
     * Holds the 20-second stall timers started for info code 799; clearing it cancels them, which
     * happens when rendering starts, buffering ends, metadata updates and in onDestroyView.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts as the no-op Unbinder so onDestroyView can unbind even if onCreateView never bound
     * views.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    /**
     * Enabled from construction and registered on the activity's dispatcher in onCreate, so it
     * handles back presses until onDestroyView removes it.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // the result code tells whether an ad was playing
            activity.setResult(contentQueue.getFirst() instanceof AdSupportedContent
                    ? 19482
                    : 19481);
            // Finishing the activity delivers the result code set above to the caller.
            activity.finish();
        }
    };

    /**
     * Updates the skip label every 200 ms while an ad plays; rendering start posts it, and it
     * reschedules itself until the player is gone, the head is no longer an ad or the skip time is
     * not positive, or until onPause cancels it.
     */
    public final Runnable skipUpdater = new Runnable() {
        @Override
        public void run() {
            MediaContent currentContent = contentQueue.getFirst();
            if (videoView == null || !(currentContent instanceof AdSupportedContent)) {
                return;
            }

            // A zero or negative value hides the button and ends the loop.
            int totalSec = ((AdSupportedContent) currentContent).adPosition;
            skipButton.setVisibility(totalSec > 0 ? View.VISIBLE : View.GONE);
            if (skipButton.getVisibility() != View.VISIBLE) {
                return;
            }

            // Integer division truncates the position to whole seconds: with adPosition 5 and
            // position 3700 ms, countdown is 5 - 3 = 2 ("Skip in 2s"); from 5000 ms on it is 0 or
            // less and the button becomes clickable.
            int countdown = totalSec - videoView.getCurrentPosition() / 1000;
            String text = "Skip in " + countdown + "s";
            // countdown expired
            if (countdown <= 0) {
                skipButton.setClickable(true);
                text = "Skip Ad";
            }
            skipButton.setText(text);
            // Keeps rescheduling after the countdown expires, so the label stays current until one
            // of the early returns applies.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * The content and the ad-played flag travel in the arguments Bundle, which onCreate, onStart,
     * onResume and loadAds read back under the same keys.
     */
    public static PlayerFragment newInstance(MediaContent content, boolean adPlayed) {
        Bundle args = new Bundle();
        args.putSerializable("key_content", content);
        args.putSerializable("key_ad_played", adPlayed);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the button hidden and not clickable; for an ad it also clears the label and adds a
     * click handler that drops the ad and moves on, and skipUpdater later shows the button and
     * enables it when the countdown runs out.
     */
    public final void setupSkipButton(boolean isAd) {
        if (isAd) {
            skipButton.setText(null);
            skipButton.setOnClickListener(v -> {
                // disable
                skipButton.setVisibility(View.GONE);
                releaseCurrentContent();
                playNextContent();
            });
        }
        skipButton.setClickable(false);
        skipButton.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // if pressed Home or Power or Recent button while watching the video,
        // preserve the playback position and pause
        if (resumeNeeded) {
            if (videoView != null) {
                playbackPosition = videoView.getCurrentPosition();
            }

            // getFirst throws NoSuchElementException on an empty queue, so this check only covers
            // a null element.
            MediaContent currentContent = contentQueue.getFirst();
            // validate content
            if (currentContent != null && currentContent.isReplayable()) {
                // save playback position
                presenter.savePlaybackPosition(
                        currentContent.contentId,
                        currentContent.title,
                        currentContent.type.name(),
                        playbackPosition);
            }
        }
        // Cleared every time, so a second pause does not save again unless rendering or resumeFrom
        // sets the flag once more.
        resumeNeeded = false;
        if (videoView != null) {
            videoView.pause();
        }
        // Passing null removes every callback, which stops skipUpdater and any ad or stall work
        // still pending on this handler.
        handler.removeCallbacksAndMessages(null);
        progressBar.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        super.onPause();
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public static void hideProgress(PlayerFragment fragment) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    public static void onSeekStopped(PlayerFragment fragment) {
        fragment.showProgress();
    }

    /**
     * On each resume, re-reads the argument content: a playable item gets the lock image and no
     * new listener, while any other item gets a play button that resumes from playbackPosition.
     * The play button and top bar are shown only when a player already exists; otherwise the top
     * bar is hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        MediaContent content = (MediaContent) getArguments().getSerializable("key_content");
        if (content.playable)
            playButton.setImageResource(R.drawable.btn_player_overlay_lock);
        else {
            playButton.setImageResource(R.drawable.btn_player_overlay_play);
            playButton.setOnClickListener(v -> {
                resumeFrom(playbackPosition);
                playButton.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            });
        }

        if (videoView != null)
            playButton.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        if (videoView != null)
            topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reports a play event for the argument content each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("key_content");
            if (serializable != null) {
                AnalyticsTracker.trackContentPlay((MediaContent) serializable);
            }
        }
    }

    /**
     * View 가 생성된 이후 호출되는 콜백 메서드
     */
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        // Goes through the activity's back press, which reaches backCallback; the controller back
        // action, onHomeClicked, the error dialog and content completion all reuse this button.
        backButton.setOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getOnBackPressedDispatcher().addCallback(backCallback);

        Bundle arguments = getArguments();
        MediaContent content = (MediaContent) arguments.getSerializable("key_content");

        // The queue starts with the argument content as its only entry; later steps read and
        // remove the head.
        contentQueue.addFirst(content);

        String message = "added content = " + content;

        // presenter is set here because injection already ran in onAttach.
        presenter.onVideoStart();
    }

    /**
     * Builds the view, its controller and the container attachment only when there is no player,
     * so setAd takes effect only then. All five listeners are replaced on every call so they carry
     * the isAd flag given here.
     */
    public final void setupPlayer(boolean isAd) {

        if (videoView == null) {
            videoView = new VideoView(getContext());
            mediaController = new MediaControllerView(getContext());
            mediaController.setAd(isAd);
            // The controller's back action uses the back button, so it ends in the same finish
            // path.
            mediaController.setBackListener(v -> backButton.performClick());
            mediaController.setSeekBarChangeListener(new SeekBarListener());
            videoView.setMediaController(mediaController);

            playerViewContainer.addView(videoView);
        }

        videoView.setVisibility(View.VISIBLE);
        videoView.setOnInfoListener(new InfoListener(isAd));
        videoView.setOnErrorListener(new ErrorListener(isAd));
        videoView.setOnPreparedListener(new PreparedListener(isAd));
        videoView.setOnCompletionListener(new CompletionListener(isAd));
        videoView.setOnSeekCompleteListener(new SeekCompleteListener(isAd));
    }

    /**
     * Drops the queue head, then tears down the player; each caller here then calls
     * playNextContent, which reads the new head.
     */
    public final void releaseCurrentContent() {
        removeCurrentContent();
        releasePlayer();
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    /**
     * Assumes a player exists; it starts the player from where it stands, without seeking.
     */
    public void onRestartClicked(View unused) {
        playbackPosition = 0;
        playButton.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        videoView.start();
    }

    @Override
    public ContentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Uses the position passed in rather than the saved one, stores it, hides the overlay and
     * seeks there.
     */
    public void onResumeClicked(int position, View unused) {
        playbackPosition = position;
        playButton.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        resumeFrom(playbackPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here (attachToRoot is false); the fragment manager adds the
        // returned view to the container.
        View view = inflater.inflate(R.layout.fragment_player, container, false);

        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Runs the back path first, which finishes this activity, then starts MainActivity with
     * CLEAR_TOP so an existing instance in the task comes forward and the activities above it are
     * closed.
     */
    public void onHomeClicked(View unused) {
        backButton.performClick();

        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    /**
     * Defaults to loading ads when the flag is missing; otherwise it skips to the resume point
     * lookup for the head.
     */
    public void loadAds() {

        if (getArguments().getBoolean("key_ad_played", false)) {
            playNextContent();
        } else {
            showProgress();
            presenter.loadAds(contentQueue.getFirst());
        }
    }
    /**
     * Both players are released before unbind, because releasePlayer uses playerViewContainer and
     * unbind sets it to null. Clearing this fragment's and the presenter's subscriptions stops
     * stall timers and presenter work from reaching the views.
     */
    @Override
    public void onDestroyView() {
        releaseAdPlayer();
        releasePlayer();

        backCallback.remove();

        disposables.clear();
        presenter.disposables.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Returns when there is no player; detaching the controller and the view before nulling lets
     * setupPlayer build a new one next time.
     */
    public final void releasePlayer() {
        if (videoView == null) {
            return;
        }

        videoView.stop(false);
        videoView.setMediaController(null);
        playerViewContainer.removeView(videoView);
        videoView = null;
    }

    public final void releaseAdPlayer() {
        if (adPlayer == null) {
            return;
        }
        adPlayer.unregisterAll();
        try {
            // the ad player has no public shutdown, call the hidden one of its superclass
            Method m = adPlayer.getClass().getSuperclass().getDeclaredMethod("_shutdown");
            m.setAccessible(true);
            m.invoke(adPlayer);
        } catch (NullPointerException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, e, "");
        } finally {
            // Nulled whether or not shutdown succeeded, so later calls return early and never
            // retry.
            adPlayer = null;
        }
    }

    /**
     * Throws NoSuchElementException when the queue is empty.
     */
    public final void removeCurrentContent() {
        MediaContent content = contentQueue.removeFirst();
        String message = "removed content = " + content;
    }

    /**
     * Throws when the queue is empty; otherwise it shows the spinner until the presenter's resume
     * point leads to playback.
     */
    public void playNextContent() {
        showProgress();
        presenter.loadResumePoint(contentQueue.getFirst().contentId);
    }

    /**
     * Seeks, then starts; the spinner stays up until prepare, seek completion or rendering hides
     * it. resumeNeeded is set even when there is no player.
     */
    public final void resumeFrom(int position) {
        if (videoView != null) {
            showProgress();
            videoView.seekTo(position);
            videoView.start();
        }
        resumeNeeded = true;
    }

    public final void showNetworkError() {
        // Cleared first so a later onPause saves no position for the failed session.
        resumeNeeded = false;

        if (videoView != null) {
            MediaPlayer mp = videoView.mediaPlayer;
            if (mp != null) {
                mp.stop();
                mp.release();

                // If resetPlayer leaves a player on the view, its display and surface are detached
                // before the field is cleared; exceptions from that are ignored.
                videoView.resetPlayer();
                if (videoView.mediaPlayer != null) {
                    try {
                        videoView.mediaPlayer.setDisplay(null);
                        videoView.mediaPlayer.setSurface(null);
                    } catch (Exception e) {
                    }
                }
                videoView.pendingPosition = 0;
                videoView.pendingDuration = 0;
                videoView.audioManager.abandonAudioFocus(null);

                videoView.mediaPlayer = null;
            }
        }

        // getFragmentManager returns null once the fragment is detached, and then no dialog is
        // shown.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            String title = getResources().getString(R.string.th_002_network_error);
            String msg = getResources().getString(R.string.tp_008_msg_buffering_error_check_network);
            String msgPositive = getResources().getString(R.string.tb_010_ok);
            ErrorDialog dialog = ErrorDialog.newInstance(title, msg, msgPositive,
                    null,
                    v -> backButton.performClick(),
                    null, null,
                    ErrorDialog.DialogType.PLAYER_ERROR);

            // Because the dialog cannot be cancelled, it is closed through its button, which runs
            // the back path.
            dialog.setCancelable(false);

            dialog.show(fm, ErrorDialog.DialogType.PLAYER_ERROR.name());
        }
    }

    /**
     * Every UI action is posted to handler, so it runs on the handler's thread rather than the
     * caller's. A failed or empty load, a finished group and an ad error all take one route: drop
     * the ad entry, shut down the ad player and request the next item's resume point.
     */
    public class AdListener extends AdObserverAdapter {

        @Override
        public void onLoadedAds(SpotXAdPlayer adPlayer, SpotXAdGroup adGroup, Exception error) {
            if (adGroup == null || adGroup.ads.isEmpty()) {
                Logger.error(TAG, error, "");
                handler.post(() -> {
                    releaseAdAndPlayNext(PlayerFragment.this);
                    PlayerFragment.this.playNextContent();
                });
                return;
            }

            // At least one ad loaded, so playback starts; onPlay later hides the spinner.
            adPlayer.start();
        }

        @Override
        public void onGroupComplete(SpotXAdGroup group) {
            handler.post(() -> {
                releaseAdAndPlayNext(PlayerFragment.this);
                PlayerFragment.this.playNextContent();
            });
        }

        @Override
        public void onError(SpotXAd ad, Exception error) {
            handler.post(() -> {
                releaseAdAndPlayNext(PlayerFragment.this);
                PlayerFragment.this.playNextContent();
            });
        }

        @Override
        public void onPlay(SpotXAd ad) {
            PlayerFragment fragment = PlayerFragment.this;
            handler.post(() -> hideProgress(fragment));
        }
    }

    /**
     * Only the end of a drag matters: it shows the spinner until the seek completes or buffering
     * ends.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            onSeekStopped(PlayerFragment.this);
        }
    }

    /**
     * video info listener
     */
    public final class InfoListener implements MediaPlayer.OnInfoListener {

        public boolean isAd;

        public InfoListener(boolean isAd) {
            this.isAd = isAd;
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

            MediaControllerView controller;

            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Content rendering arms the position save in onPause, while ad rendering
                    // starts the skip countdown loop.
                    if (!isAd) {
                        resumeNeeded = true;
                    } else {
                        handler.post(skipUpdater);
                    }
                    // Playback is running again, so any pending stall timeout is cancelled.
                    disposables.clear();
                    hideProgress(PlayerFragment.this);

                    controller = mediaController;
                    if (null != controller) {
                        controller.show(5000);
                    }
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    controller = mediaController;
                    if (null != controller) {
                        controller.hide();
                    }

                    showProgress();
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    disposables.clear();
                    hideProgress(PlayerFragment.this);
                    return true;
                // Each occurrence adds its own timer; unless rendering start, BUFFERING_END or
                // METADATA_UPDATE clears them first, each one calls resumeAfterStall after 20
                // seconds.
                case 799:
                    // give up when playback does not recover within 20 seconds
                    disposables.add(Observable.timer(20, TimeUnit.SECONDS)
                            .subscribe(
                                    value -> handler.post(() -> resumeAfterStall(PlayerFragment.this, isAd)),
                                    Throwable::printStackTrace));
                    return true;
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    disposables.clear();
                    return true;
                // Other codes return false, reporting the info as not handled.
                default:
                    return false;
            }
        }
    }

    public final class ErrorListener implements MediaPlayer.OnErrorListener {

        public boolean isAd;

        public ErrorListener(boolean isAd) {
            this.isAd = isAd;
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to call the
         * completion listener.
         */
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            if (isAd) {
                // The listener is removed first, so further errors from this player during
                // teardown do not re-enter this path.
                videoView.setOnErrorListener(null);
                releaseCurrentContent();
                PlayerFragment.this.playNextContent();
            } else {
                showNetworkError();
            }
            return true; // error handled
        }
    }

    /**
     * Runs when a stall lasts 20 seconds: an ad is abandoned for the next item, and content ends
     * in the network error dialog.
     */
    public static void resumeAfterStall(PlayerFragment fragment, boolean isAd) {
        if (isAd) {
            fragment.releaseCurrentContent();
            fragment.playNextContent();
        } else {
            fragment.showNetworkError();
        }
    }

    /**
     * Hides the spinner once the media is prepared, for ads and content alike.
     */
    public final class PreparedListener implements MediaPlayer.OnPreparedListener {

        public PreparedListener(boolean isAd) {
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            hideProgress(PlayerFragment.this);
        }
    }

    /**
     * An ad that plays to the end is dropped and the next item requested; content that finishes
     * resets the position so it is not resumed, frees the player and leaves through the back path.
     */
    public final class CompletionListener implements MediaPlayer.OnCompletionListener {

        public boolean isAd;

        public CompletionListener(boolean isAd) {
            this.isAd = isAd;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (isAd) {
                removeCurrentContent();
                releasePlayer();
                PlayerFragment.this.playNextContent();
            } else {
                playbackPosition = 0;
                releasePlayer();
                backButton.performClick();
            }
        }
    }

    /**
     * For content the spinner goes once the seek lands; for an ad it stays up until another event
     * hides it.
     */
    public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

        public boolean isAd;

        public SeekCompleteListener(boolean isAd) {
            this.isAd = isAd;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (!isAd) {
                hideProgress(PlayerFragment.this);
            }
        }
    }

    /**
     * Drops the ad entry before shutting down the ad player; each caller here then calls
     * playNextContent for the new head.
     */
    public static void releaseAdAndPlayNext(PlayerFragment fragment) {
        fragment.removeCurrentContent();
        fragment.releaseAdPlayer();
    }
}
