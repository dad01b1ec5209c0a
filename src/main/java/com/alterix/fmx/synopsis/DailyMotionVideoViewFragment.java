/*
 * Plays a Dailymotion item in a PlayerWebView embedded in the fragment's layout. setItemSelected
 * stores a new item and shows its poster with a play button. A tap on that button, or
 * onItemSelected with a Dailymotion item, discards any old player, builds a new one and loads
 * content.contentId. Player events drive keep-screen-on, the hiding and showing of the shared
 * MainViewModel, and fullscreen toggling through the FullscreenOrientationListener in presenter,
 * whose fullscreen flag is copied to the player's fullscreen button after each change. onAttach
 * must set listener and viewModel, and onCreateView must create presenter, before the pause,
 * teardown and key paths that read them.
 */
package com.alterix.fmx.synopsis;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.dailymotion.android.player.sdk.PlayerWebView;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.support.AndroidSupportInjection;
import app.ui.PermissionGuardActivity;
import app.video.player.FullscreenOrientationListener;
import app.video.player.VideoHost;
import app.video.player.VideoView;
import app.video.player.VideoViewPresenter;
import app.viewmodel.MainViewModel;
import app.catchup.mvp.ItemActionListener;
import app.catchup.mvp.ItemSelectionListener;
import app.catchup.mvp.ItemStateListener;
import app.media.util.AppUtils;
import app.media.util.ImageLoader;
import app.log.Logger;
import app.model.DailymotionVideo;
import app.media.model.AdSupportedContent;
import app.media.model.MediaContent;

public class DailyMotionVideoViewFragment extends app.arch.mvp.base.BaseFragment
        implements VideoView, ItemSelectionListener, ItemActionListener, VideoHost {
    public static final String TAG =
            DailyMotionVideoViewFragment.class.getSimpleName();

    /**
     * ButterKnife unbinder.
     */
    public Unbinder unbinder = Unbinder.EMPTY;

    /**
     * Video poster view.
     */
    @BindView(R.id.iv_video_poster)
    public ImageView mPoster;

    /**
     * Play button.
     */
    @BindView(R.id.btn_video_play)
    public ImageButton mButtonPlay;

    /**
     * Progress indicator.
     */
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    /**
     * Video view container.
     */
    @BindView(R.id.vv)
    public RelativeLayout mVideoViewContainer;

    /**
     * Content.
     */
    public MediaContent content;

    /**
     * Listener.
     */
    public ItemStateListener listener;

    /**
     * Handles orientation changes and fullscreen mode.
     */
    public FullscreenOrientationListener presenter;

    public VideoViewPresenter presenterFactory;

    /**
     * ViewModel
     */
    public MainViewModel viewModel;

    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Null until the first play; each play replaces it with a new instance, so references to an
     * older player go stale.
     */
    public PlayerWebView playerWebView;

    /**
     * Attached to each new player so the back key can leave fullscreen before the activity handles
     * it.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (presenter.fullscreen) {
                            presenter.toggleFullscreen();
                            if (playerWebView != null) {
                                playerWebView.setFullscreenButton(presenter.fullscreen);
                            }
                            // Consumes the key-down so the back press leaves fullscreen instead of
                            // navigating back.
                            return true;
                        }
                    }
                // Also reached by fall-through: a back key that is not a down event, or that
                // arrives outside fullscreen, returns false and is left to the activity.
                default:
                    return false;
            }
        }
    };


    /**
     * Unregister listeners.
     */
    @Override
    public void onPause() {
        ((PermissionGuardActivity) getActivity()).phoneStateListeners.remove(this);
        ((PermissionGuardActivity) getActivity()).listeners.remove(this);

        // Pauses the player and leaves fullscreen, then sets the player's button from the updated
        // flag so the button matches the state after the toggle.
        if (playerWebView != null) {
            playerWebView.pause();
        }

        if (presenter.fullscreen) {
            presenter.toggleFullscreen();
        }

        if(playerWebView != null) {
            playerWebView.setFullscreenButton(presenter.fullscreen);
        }

        // Releases the keep-screen-on that onPlaybackStarted set.
        AppUtils.setKeepScreenOn(getActivity(), false);

        super.onPause();
    }

    /**
     * Register listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The contains checks stop repeated resume cycles from adding duplicates.
        try {
            PermissionGuardActivity navigationActivity = (PermissionGuardActivity) getActivity();
            if (!navigationActivity.phoneStateListeners.contains(this)) {
                navigationActivity.phoneStateListeners.add(this);
            }
            if (!navigationActivity.listeners.contains(this)) {
                navigationActivity.listeners.add(this);
            }
        } catch (ClassCastException e) {
            Logger.error(TAG, e, "");
            throw e;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public app.arch.mvp.base.ContentPresenter getPresenter() {
        return presenterFactory;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Lets the root take focus in touch mode, so the requestFocus at the end of
        // onClickVideoPlayButton can succeed.
        view.setFocusableInTouchMode(true);
        unbinder = ButterKnife.bind(this, view);

        // presenter is created only when an activity is present; otherwise it stays null and every
        // later read of presenter.fullscreen throws NullPointerException.
        if (getActivity() != null) {
            presenter = new FullscreenOrientationListener(getActivity(), this);
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses playback, leaves fullscreen and releases the view bindings.
     */
    @Override
    public void onDestroyView() {
        // finalize is true, so no onItemRemoved callback is sent while the view is torn down.
        pausePlayback(true);
        // Brings back the UI that playback hid through viewModel.hide.
        viewModel.show();

        if (presenter.fullscreen) {
            presenter.toggleFullscreen();
        }

        if(playerWebView != null) {
            playerWebView.setFullscreenButton(presenter.fullscreen);
        }

        // unbinder starts as Unbinder.EMPTY, whose unbind does nothing, so this call needs no null
        // check even if binding never happened.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pauses playback of the current content.
     *
     * @param content content
     */
    @Override
    public void onItemFocused(MediaContent content) {
        // Pauses silently whichever item gains focus, including the one being played.
        pausePlayback(true);
    }

    @Override
    public void onItemSelected(MediaContent content) {
        if (content != null && content.type == MediaContent.ContentType.DAILYMOTION) {
            // Starts playing at once, but the player loads the stored content, not this argument,
            // so setItemSelected must have stored the item first.
            onClickVideoPlayButton();
            return;
        }
        // Any other item, or null, pauses without reporting removal.
        pausePlayback(true);
    }

    /**
     * In this file it is called only from the player's fullscreen_toggle_requested event, when
     * playerWebView is set; viewModel.hide runs in both directions.
     */
    public final void toggleFullscreen() {
        presenter.toggleFullscreen();
        playerWebView.setFullscreenButton(presenter.fullscreen);
        viewModel.hide();

    }

    /**
     * On end of playback this leaves fullscreen and shows the UI again. It pauses with finalize
     * false, so the host gets onItemRemoved, and it releases keep-screen-on.
     */
    public final void onPlaybackEnded() {
        // Fullscreen is left before the UI is shown again and before the pause reports the item as
        // removed.
        if (presenter.fullscreen) {
            presenter.toggleFullscreen();
            playerWebView.setFullscreenButton(presenter.fullscreen);
        }
        viewModel.show();
        pausePlayback(false);
        AppUtils.setKeepScreenOn(getActivity(), false);
    }

    public final void onPlaybackPaused() {
        AppUtils.setKeepScreenOn(getActivity(), false);
    }

    public final void onPlaybackStarted() {
        viewModel.hide();
        AppUtils.setKeepScreenOn(getActivity(), true);
    }

    /**
     * With finalize false, the current content is reported through onItemRemoved before pausing.
     * With true, the pause is silent. Nothing runs, not even presenter.disable, unless G and J()
     * are non-null, c0() is true, and both m and A are false.
     */
    public void pausePlayback(boolean finalize) {
        // Does nothing once the view or activity is gone or the fragment is being removed, so
        // teardown paths that reach here late leave presenter, listener and player untouched.
        if (getView() != null && getActivity() != null && isAdded() && !isRemoving() && !isDetached()) {
            presenter.disable();

            if (!finalize) {
                // Reports the item currently held; on the first selection content is still null,
                // and null is passed.
                listener.onItemRemoved(content);
            }

            if(playerWebView != null) {
                playerWebView.pause();
            }
        }
    }

    /**
     * Called when the fragment attaches to the context.
     *
     * @param activity activity
     */
    @Override
    public void onAttach(Activity activity) {
        // Injection runs before the ViewModel lookup below, which reads viewModelFactory.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        if(getActivity()!=null) {
            // viewModel is set only when getActivity() is non-null; the show and hide calls
            // elsewhere depend on it.
            viewModel = c.a.b.b.a.e0(getActivity(), viewModelFactory)
                    .get(MainViewModel.class);
        }
        try {
            listener = (ItemStateListener) activity;
        } catch (ClassCastException e) {
            Logger.error(TAG, e, "");
            throw e;
        }
    }

    /**
     * Set selected content.
     *
     * @param c        content to set
     * @param autoPlay autoplay or not
     */
    @Override
    public void setItemSelected(MediaContent c, boolean autoPlay) {
        // A null or non-Dailymotion item pauses silently and keeps the current content, so a later
        // tap on the play button replays it.
        if (c == null || c.type != MediaContent.ContentType.DAILYMOTION) {
            pausePlayback(true);
            return;
        }
        DailymotionVideo video = (DailymotionVideo) c;
        // Identity check: selecting the same object again leaves playback and the current views
        // untouched.
        if (content != video) {
            // Runs while content still holds the outgoing item, so that item is the one reported
            // through onItemRemoved.
            pausePlayback(false);

            content = null;
            content = video;
            // Resets the play button for the new item; the poster then starts loading from
            // video.imageUrl into mPoster.
            mButtonPlay.setImageResource(R.drawable.btn_player_overlay_play);
            mButtonPlay.setClickable(true);
            mButtonPlay.setVisibility(View.VISIBLE);
            ImageLoader.setPosterImage(video.imageUrl, -1, mPoster);
        }
    }

    /**
     * This and the following VideoView callbacks have empty bodies here; the fragment reacts to
     * the player events set up in onClickVideoPlayButton instead.
     */
    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public void showError(Throwable err) {
    }

    @Override
    public void showVideoInfo(AdSupportedContent content) {
    }

    @Override
    public void showVideo() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Click button, start video playback.
     */
    @OnClick(R.id.btn_video_play)
    public void onClickVideoPlayButton() {
        // Hides the shared UI, the play button and the poster before the player is added.
        viewModel.hide();
        mButtonPlay.setVisibility(View.INVISIBLE);
        mPoster.setVisibility(View.GONE);

        // The player fills the container and is pinned to all four edges.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        // Each play builds a fresh player; the old one is taken out of the container first so only
        // one is attached.
        if(playerWebView != null) {
            mVideoViewContainer.removeView(playerWebView);
            playerWebView = null;
        }

        playerWebView = new PlayerWebView(getContext());
        playerWebView.setLayoutParams(params);
        playerWebView.setBackgroundColor(Color.BLACK);
        playerWebView.setOnKeyListener(keyListener);
        // Index 0 puts the player first among the container's children, so any views after it draw
        // above it.
        mVideoViewContainer.addView(playerWebView, 0);
        if(playerWebView!=null) {
            playerWebView.setPlayerEventListener(playerEvent -> {
                String str = "dailymotion player event = " + String.valueOf(playerEvent);

                // Ad and content events share handlers: start, play and ad_play keep the screen
                // on, pause and ad_pause release it, and end leaves fullscreen and reports the
                // item removed. Other event names are ignored.
                switch (playerEvent.getName()){

                    case "fullscreen_toggle_requested":
                        toggleFullscreen();
                        break;
                    case "start":
                    case "ad_play":
                    case "play":
                        onPlaybackStarted();
                        break;
                    case "ad_pause":
                    case "pause":
                        onPlaybackPaused();
                        break;
                    case "end":
                        onPlaybackEnded();
                        break;
                    default:
                        break;
                }
            });
        }

        // content must be non-null here; it is the item stored by setItemSelected.
        playerWebView.load(content.contentId);

        View v = getView();
        if (v != null) {
            v.requestFocus();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String message = "onConfigurationChanged(...) isResumed() = " + isResumed() + ", video view = "
                + playerWebView;
        // Reacts only while resumed and with a player in place; rotations before the first play
        // change nothing here.
        if (!isResumed() || playerWebView == null) {
            return;
        }

        // Landscape turns on the player's fullscreen button and enters fullscreen, and portrait
        // does the reverse; other orientation values leave both untouched.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                playerWebView.setFullscreenButton(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                playerWebView.setFullscreenButton(false);
                break;
        }
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                presenter.enterFullscreen();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                presenter.exitFullscreen();
                break;
        }
    }
}
