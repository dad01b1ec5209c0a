/*
 * Hosts a Dailymotion web player for one MediaContent passed through its arguments. newInstance
 * stores the content, onCreateView inflates the layout and binds the container and progress bar,
 * and onActivityCreated builds the player, attaches it and loads the content id. Player events
 * drive the rest: playback events hide the progress bar and keep the screen on, pause events
 * release the screen, and the end event finishes the hosting activity.
 */
package com.alterix.fmx.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;
import com.dailymotion.android.player.sdk.PlayerWebView;

import app.media.model.MediaContent;
import app.player.FullscreenDisabledWebView;
import app.media.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class DailyMotionPlayerFragment extends Fragment {
	
	public static final String TAG = DailyMotionPlayerFragment.class.getSimpleName();
	
	private static final String KEY_CONTENT = "key_content";
	
	@BindView(R.id.player_view_container)
	public FrameLayout playerViewContainer;
	
	@BindView(R.id.progress_bar)
	public View progressBar;
	
	/**
	 * Starts as Unbinder.EMPTY so onDestroyView can call unbind even if binding never happened.
	 */
	public Unbinder unbinder = Unbinder.EMPTY;
	
	public PlayerWebView playerWebView;
	
	/**
	 * The content is stored as a Serializable in the arguments so it comes back with the fragment
	 * when the system recreates it.
	 */
	public static DailyMotionPlayerFragment newInstance(final MediaContent content) {
		Bundle args = new Bundle();
		args.putSerializable(KEY_CONTENT, content);
		
		DailyMotionPlayerFragment fragment = new DailyMotionPlayerFragment();
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_daily_motion_player, container, false);
		rootView.setFocusableInTouchMode(true);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		unbinder.unbind();
		super.onDestroyView();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		progressBar.setVisibility(View.VISIBLE);
		
		MediaContent content = (MediaContent) getArguments().getSerializable(KEY_CONTENT);
		
		// Drops a player kept from an earlier view of this fragment, because the field outlives
		// the view.
		if (playerWebView != null) {
			playerViewContainer.removeView(playerWebView);
			playerWebView = null;
		}
		
		playerWebView = new FullscreenDisabledWebView(this, getContext());
		playerWebView.setBackgroundColor(Color.BLACK);
		// Index 0 puts the player first among the container's children, so later children draw
		// above it.
		playerViewContainer.addView(playerWebView, 0);
		
		if (playerWebView != null) {
			// Event names not listed in the switch are ignored.
			playerWebView.setPlayerEventListener(playerEvent -> {
				String playerEventName = playerEvent.getName();
				switch (playerEventName) {
					case "start":
					case "ad_play":
					case "play":
						onPlaybackStarted();
						break;
					case "ad_pause":
					case "pause":
						exitFullscreen();
						break;
					case "end":
						finishActivity();
						break;
				}
			});
		}
		
		Map<String, String> mParameterMap = new HashMap<>();
		// Asks the player to turn off its own fullscreen control; the map is passed to load
		// together with the content id.
		mParameterMap.put("fullscreen-enable", "false");
		playerWebView.load(content.contentId, mParameterMap);
	}
	
	public final void onPlaybackStarted() {
		progressBar.setVisibility(View.GONE);
		AppUtils.setKeepScreenOn(getActivity(), true);
	}
	
	@Override
	public void onPause() {
		if (playerWebView != null)
			playerWebView.pause();
		AppUtils.setKeepScreenOn(getActivity(), false);
		super.onPause();
	}
	
	public final void finishActivity() {
		AppUtils.setKeepScreenOn(getActivity(), false);
		final Activity a = getActivity();
		if (a != null) {
			a.finish();
		}
	}
	
	public final void exitFullscreen() {
		AppUtils.setKeepScreenOn(getActivity(), false);
	}
}
