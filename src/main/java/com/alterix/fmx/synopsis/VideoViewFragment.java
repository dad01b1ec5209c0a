/*
 * Runs the play flow as calls between this view and VideoViewPresenter. onClickVideoPlayButton
 * calls presenter.onVideoStart, showVideo then asks for ads, and showVideoInfo receives an ad.
 * hideProgress asks for the resume point, which arrives in setOrientation and starts the content.
 * The NMP player in mContainer and the SpotX player in spxContainer are rebuilt for each play and
 * torn down only by releasePlayer and releaseAdPlayer, both harmless when nothing is set. Each
 * play captures whether it is the ad, so player callbacks route either to finishAd or to the
 * content path.
 */
package com.alterix.fmx.synopsis;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXInlineAdPlayer;
import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;
import com.alterix.fmx.synopsis.view.MediaPlayerController;

import dagger.android.support.AndroidSupportInjection;

import app.arch.mvp.base.BaseFragment;
import app.catchup.mvp.ErrorDialog;
import app.catchup.mvp.ItemActionListener;
import app.catchup.mvp.ItemSelectionListener;
import app.log.Logger;
import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;
import app.media.util.AppUtils;
import app.media.util.ImageLoader;
import app.player.AdObserverAdapter;
import app.push.error.ApiException;
import app.ui.PermissionGuardActivity;
import app.video.player.FullscreenOrientationListener;
import app.video.player.VideoHost;
import app.video.player.VideoView;
import app.video.player.VideoViewPresenter;
import app.video.player2.NmpVideoPlayer;
import app.video.player2.PlayerConfig;
import app.video.player2.VideoPlayer;
import app.viewmodel.MainViewModel;

import javax.inject.Inject;

/**
 * The inline NMP video of the home screen (view video_view). It shows the selected content's poster
 * with a play overlay, or the lock overlay for a locked content. A tap signs on, plays the pre-roll
 * ad the ad lookup finds (in the NMP player, or in the SpotX container) and then the content from
 * its resume bookmark, under a MediaPlayerController. Leaving the content saves its bookmark; in
 * landscape the orientation listener turns the video full screen.
 */
public class VideoViewFragment extends BaseFragment<VideoView, VideoViewPresenter>
        implements VideoView, ItemSelectionListener, ItemActionListener, VideoHost {
    public static final String TAG = VideoViewFragment.class.getSimpleName();

    @BindView(R.id.iv_video_poster)
    public ImageView mPoster;

    @BindView(R.id.btn_video_play)
    public ImageButton mButtonPlay;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @BindView(R.id.vv)
    public RelativeLayout mContainer;

    @BindView(R.id.btn_ads_skip)
    public TextView mSkipButton;

    @BindView(R.id.spx_container)
    public FrameLayout spxContainer;

    @Inject
    public VideoViewPresenter presenter;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public MainViewModel viewModel;

    /**
     * Starts as Unbinder.EMPTY, so calling unbind is harmless before ButterKnife has bound
     * anything.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    /** The selected content. */
    public MediaContent content;

    /** The pre-roll ad of the current play; finished once it ended, failed or was skipped. */
    public AdSupportedContent adContent;

    public VideoPlayer playerControl;

    public SpotXInlineAdPlayer adPlayer;

    public MediaPlayerController mediaController;

    public FullscreenOrientationListener orientationListener;

    /** Where the content stood when it was last paused (ms). */
    public int lastPosition;

    /** Drives the controller: playback state and the full-screen toggle of the fragment. */
    public static class VideoViewFragmentHost implements MediaPlayerController.PlayerHost {
        public final VideoViewFragment fragment;

        public VideoViewFragmentHost(VideoViewFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Null-guarded because the controller can ask after releasePlayer has cleared
         * playerControl; it then gets not-playing and a duration of 0.
         */
        public boolean isPlaying() {
            MediaController.MediaPlayerControl player = fragment.playerControl;
            return player != null && player.isPlaying();
        }

        public int getDuration() {
            MediaController.MediaPlayerControl player = fragment.playerControl;
            return player == null ? 0 : player.getDuration();
        }

        public boolean isFullScreen() {
            return fragment.orientationListener != null && fragment.orientationListener.fullscreen;
        }

        /**
         * Not null-guarded: it needs the orientationListener that onCreateView creates. Going full
         * screen hides the rest of the screen through the shared MainViewModel, and leaving full
         * screen shows it again.
         */
        public void toggleFullScreen() {
            fragment.orientationListener.toggleFullscreen();
            if (fragment.orientationListener.fullscreen) {
                fragment.viewModel.hide();
            } else {
                fragment.viewModel.show();
            }
        }
    }

    @Override
    public VideoViewPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // Scoped to the activity, so this fragment shares one MainViewModel with the activity's
        // other screens.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        view.setFocusableInTouchMode(true);
        unbinder = ButterKnife.bind(this, view);
        orientationListener = new FullscreenOrientationListener(requireActivity(), this);
        // the controller makes the button clickable once the countdown ran out
        mSkipButton.setOnClickListener(v -> finishAd());
        mSkipButton.setClickable(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a PermissionGuardActivity. The contains checks prevent a second
        // registration when onResume runs again.
        PermissionGuardActivity activity = (PermissionGuardActivity) requireActivity();
        if (!activity.phoneStateListeners.contains(this)) {
            activity.phoneStateListeners.add(this);
        }
        if (!activity.listeners.contains(this)) {
            activity.listeners.add(this);
        }
    }

    @Override
    public void onPause() {
        PermissionGuardActivity activity = (PermissionGuardActivity) requireActivity();
        activity.phoneStateListeners.remove(this);
        activity.listeners.remove(this);
        // Saves the position as the bookmark, then leaves full screen so the paused screen returns
        // to the normal layout.
        pausePlayback(true);
        if (orientationListener.fullscreen) {
            new VideoViewFragmentHost(this).toggleFullScreen();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The players go first, while the bound views still exist, so their views leave the
        // containers before unbind nulls the fields.
        releasePlayer();
        releaseAdPlayer();
        presenter.disposables.clear();
        orientationListener.disable();
        viewModel.show();
        unbinder.unbind();
        super.onDestroyView();
    }

    public boolean hasAd() {
        return adContent != null;
    }

    public AdSupportedContent getAdContent() {
        return adContent;
    }

    public MediaContent getMainContent() {
        return content;
    }

    public boolean isPlayingAd() {
        // An ad counts as playing from showVideoInfo until finishAd marks it finished or
        // stopPlayback clears it.
        return hasAd() && !adContent.finished;
    }

    /** A content the inline video plays takes the poster; any other selection pauses it. */
    @Override
    public void setItemSelected(MediaContent item, boolean isSelected) {
        // A null or non-playable selection only pauses; the current content stays.
        if (item == null || !VideoViewPresenter.isPlayableType(item.type)) {
            pausePlayback(true);
            return;
        }
        // A reference comparison: selecting the same object again keeps its player and position.
        if (content != item) {
            pausePlayback(true);
            stopPlayback();
            content = item;
            lastPosition = 0;
            showPoster();
        }
    }

    @Override
    public void onItemSelected(MediaContent item) {
        // Selecting a playable item also starts it. Selecting the current item again restarts it,
        // because onClickVideoPlayButton calls stopPlayback.
        if (item != null && VideoViewPresenter.isPlayableType(item.type)) {
            setItemSelected(item, true);
            onClickVideoPlayButton();
            return;
        }
        pausePlayback(true);
    }

    @Override
    public void onItemFocused(MediaContent item) {
        pausePlayback(true);
    }

    /** Starts the content from the sign-on check; a locked content does not play. */
    @OnClick(R.id.btn_video_play)
    public void onClickVideoPlayButton() {
        // Returns when content.playable is true, the case showPoster draws with the lock overlay.
        // mButtonPlay is null once the views are unbound.
        if (content == null || content.playable || mButtonPlay == null) {
            return;
        }
        // Clears any earlier play and its pending presenter calls before a new sign-on starts.
        stopPlayback();
        viewModel.hide();
        mButtonPlay.setVisibility(View.INVISIBLE);
        mPoster.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        presenter.onVideoStart();
    }

    /** Signed on: the ad lookup comes next. */
    @Override
    public void showVideo() {
        presenter.loadAds(content);
    }

    /** A pre-roll ad: in the NMP player with its skip countdown, or in the SpotX container. */
    @Override
    public void showVideoInfo(AdSupportedContent ad) {
        adContent = ad;
        // LINKNET_ADS plays in the NMP player from the URL in getSubtitle, with the skip label
        // empty and not clickable until the controller enables it. Any other provider loads in a
        // fresh SpotXInlineAdPlayer inside spxContainer.
        if (ad.adProvider == AdSupportedContent.AdProvider.LINKNET_ADS) {
            mSkipButton.setText(null);
            mSkipButton.setClickable(false);
            play(ad.getSubtitle(), 0);
        } else {
            releaseAdPlayer();
            adPlayer = new SpotXInlineAdPlayer(spxContainer);
            adPlayer.registerObserver(new AdListener());
            adPlayer.load(requireActivity());
        }
    }

    /** The ad lookup ended without an ad (none, or it failed): the content comes next. */
    @Override
    public void hideProgress() {
        // Needs content to still be set, since its contentId keys the resume-point lookup.
        presenter.loadResumePoint(content.contentId);
    }

    /** The resume bookmark is loaded: the content plays from it. */
    @Override
    public void setOrientation(int position) {
        // The stream URL is built from content.getSubtitle, and position is where play starts, in
        // ms.
        play(AppUtils.buildVodUrl(content.getSubtitle()), position);
    }

    /** The sign-on failed: the poster comes back and the user is told. */
    @Override
    public void showError(Throwable error) {
        showPoster();
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // An ApiException means the sign-on was refused, and the user is asked to log in again;
        // anything else is shown as a network error. The dialog's tag is the DialogType name.
        boolean signOn = error instanceof ApiException;
        ErrorDialog dialog = new ErrorDialog();
        dialog.title = getString(signOn ? R.string.th_001_sign_failed : R.string.th_002_network_error);
        dialog.message = getString(signOn ? R.string.please_re_login : R.string.tp_008_msg_buffering_error_check_network);
        dialog.positiveText = getString(R.string.tb_010_ok);
        dialog.show(fm, (signOn ? ErrorDialog.DialogType.SIGN_IN_ERROR : ErrorDialog.DialogType.PLAYER_ERROR).name());
    }

    /** Plays a URL in a new NMP player under a new controller, from the position (ms). */
    public void play(String url, int position) {
        // Only one NMP player exists at a time: the previous player and controller are removed
        // first.
        releasePlayer();
        // Captured once, so this player's callbacks keep treating it as the ad, or as the content,
        // even after adContent changes.
        boolean ad = isPlayingAd();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        NmpVideoPlayer player = new NmpVideoPlayer(requireContext(), new PlayerConfig());
        player.applyLayoutParams(params);
        playerControl = player;
        // Index 0 puts the video beneath the overlays already in mContainer.
        mContainer.addView(player.getView(), 0);

        mediaController = new MediaPlayerController(requireContext());
        mediaController.setMediaPlayer(new VideoViewFragmentHost(this));
        mediaController.setContentTitle(content.title);
        // ads and live content cannot be seeked
        mediaController.setSeekBarLock(ad || content.type == MediaContent.ContentType.LIVE);
        mContainer.addView(mediaController, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // onPrepared reads this to seek; for the ad it is 0 and not used.
        lastPosition = position;
        player.setOnPreparedListener(mp -> onPrepared(ad));
        player.setOnCompletionListener(mp -> onCompletion(ad));
        player.setOnErrorListener((mp, what, extra) -> onPlayerError(ad));
        player.setOnInfoListener(this::onInfo);
        player.setOnSeekCompleteListener(mp -> mProgressBar.setVisibility(View.GONE));
        player.setVideoURI(Uri.parse(url));
    }

    public void onPrepared(boolean ad) {
        // Null means the player was released while it was preparing, so nothing starts.
        if (playerControl == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Only the content resumes from a bookmark; the ad never seeks.
        if (!ad && lastPosition > 0) {
            playerControl.seekTo(lastPosition);
        }
        playerControl.start();
        mediaController.onPlaybackStarted();
        // Orientation tracking and keep-screen-on are on only while something plays; pausePlayback
        // and onCompletion turn them off.
        orientationListener.enable();
        AppUtils.setKeepScreenOn(getActivity(), true);
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Returning true marks buffering and first-frame events as handled; other codes return
            // false and are left to the player.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mProgressBar.setVisibility(View.VISIBLE);
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                mProgressBar.setVisibility(View.GONE);
                return true;
            default:
                return false;
        }
    }

    /** The ad's end goes on to the content; the content's end saves it as seen from the start. */
    public void onCompletion(boolean ad) {
        if (ad) {
            finishAd();
            return;
        }
        lastPosition = 0;
        savePosition(0);
        stopPlayback();
        // Leaves full screen through the host's logic, so the rest of the screen is shown again.
        if (orientationListener.fullscreen) {
            new VideoViewFragmentHost(this).toggleFullScreen();
        }
        orientationListener.disable();
        AppUtils.setKeepScreenOn(getActivity(), false);
        showPoster();
    }

    public boolean onPlayerError(boolean ad) {
        // Returning true tells the player the error was handled. An ad error moves on to the
        // content. A content error goes to showError with an exception that is not an
        // ApiException, so it shows the network-error dialog.
        if (ad) {
            finishAd();
        } else {
            stopPlayback();
            showError(new RuntimeException("playback failed"));
        }
        return true;
    }

    /** The ad ended, failed or was skipped: the content comes next. */
    public void finishAd() {
        // Completion, error, skip and the SpotX events can all end an ad; this guard lets only the
        // first of them act.
        if (!isPlayingAd()) {
            return;
        }
        adContent.finished = true;
        mSkipButton.setVisibility(View.GONE);
        mSkipButton.setClickable(false);
        releaseAdPlayer();
        releasePlayer();
        mProgressBar.setVisibility(View.VISIBLE);
        // Asks for the resume point next, the same step as when no ad was found.
        hideProgress();
    }

    /**
     * Pauses the video and keeps it where it stands. When the user leaves the content (leaving),
     * its position is saved as its resume bookmark too.
     */
    public void pausePlayback(boolean leaving) {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        AppUtils.setKeepScreenOn(getActivity(), false);
        // Orientation and keep-screen-on are turned off even without a player; the rest needs a
        // player and an attached fragment.
        if (playerControl == null || !isAdded()) {
            return;
        }
        // During an ad, the content's lastPosition and bookmark are left untouched.
        if (!isPlayingAd()) {
            lastPosition = playerControl.getCurrentPosition();
            if (leaving) {
                savePosition(lastPosition);
            }
        }
        playerControl.pause();
    }

    /** Seeks the video (ms), showing the loading indicator until the seek completes when asked. */
    public void seekTo(int position, boolean showProgress) {
        if (playerControl == null) {
            return;
        }
        if (showProgress) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        playerControl.seekTo(position);
    }

    public void savePosition(int position) {
        // Only replayable content gets a bookmark; the content type is sent as its enum name.
        if (content != null && content.isReplayable()) {
            presenter.savePlaybackPosition(content.contentId, content.title, content.type.name(), position);
        }
    }

    /** Drops the players and the pending calls of the current play. */
    public void stopPlayback() {
        // Pending presenter calls are cancelled first, so none of them can start a player after
        // this teardown.
        presenter.disposables.clear();
        releaseAdPlayer();
        releasePlayer();
        adContent = null;
        if (mSkipButton != null) {
            mSkipButton.setVisibility(View.GONE);
        }
    }

    public void releasePlayer() {
        if (mediaController != null) {
            // Drops the controller's queued messages before it leaves the layout.
            mediaController.handler.removeCallbacksAndMessages(null);
            if (mContainer != null) {
                mContainer.removeView(mediaController);
            }
            mediaController = null;
        }
        if (playerControl != null) {
            // Both containers are null-checked because this runs from onDestroyView and from
            // selection calls that may arrive without views.
            playerControl.stopPlayback();
            if (mContainer != null) {
                mContainer.removeView(playerControl.getView());
            }
            playerControl = null;
        }
    }

    public void releaseAdPlayer() {
        if (adPlayer == null) {
            return;
        }
        // Unregistering observers stops a late SpotX event from posting finishAd for an ad that is
        // gone.
        adPlayer.unregisterAll();
        adPlayer = null;
        if (spxContainer != null) {
            spxContainer.removeAllViews();
        }
    }

    public void showPoster() {
        // Does nothing once the views are unbound.
        if (mButtonPlay == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mPoster.setVisibility(View.VISIBLE);
        mButtonPlay.setVisibility(View.VISIBLE);
        if (content != null) {
            // playable true draws the lock overlay and makes the button unclickable; false draws
            // the play overlay.
            mButtonPlay.setImageResource(content.playable ? R.drawable.btn_player_overlay_lock : R.drawable.btn_player_overlay_play);
            mButtonPlay.setClickable(!content.playable);
            ImageLoader.setPosterImage(content.imageUrl, -1, mPoster);
        }
        viewModel.show();
    }

    /** The SpotX ad's events, posted to the main thread; an empty group, its end or an error end the ad. */
    public class AdListener extends AdObserverAdapter {
        @Override
        public void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup group, Exception error) {
            // An empty group or a failed load ends the ad at once, so the content still plays.
            if (group == null || group.ads.isEmpty()) {
                Logger.error(TAG, error, "");
                // finishAd touches views, so it runs through mContainer.post on the UI thread.
                mContainer.post(VideoViewFragment.this::finishAd);
                return;
            }
            player.start();
        }

        @Override
        public void onPlay(SpotXAd ad) {
            mContainer.post(() -> mProgressBar.setVisibility(View.GONE));
        }

        @Override
        public void onGroupComplete(SpotXAdGroup group) {
            mContainer.post(VideoViewFragment.this::finishAd);
        }

        @Override
        public void onError(SpotXAd ad, Exception error) {
            mContainer.post(VideoViewFragment.this::finishAd);
        }
    }
}
