/*
 * Opens a player for the MediaContent in the "key_content" intent extra, choosing the Dailymotion
 * fragment for that content type and PlayerFragment otherwise, with the "key_ad_played" flag
 * passed to the latter. It keeps the window fullscreen: flags are applied whenever the window
 * gains focus, and when the system shows the status bar again the listener reapplies them after
 * three seconds through the main-thread handler. A restored instance finishes at once instead of
 * rebuilding its player.
 */
package com.alterix.fmx.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bestv.fmgotablet.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.media.model.MediaContent;

public class PlayerActivity extends AppCompatActivity {
	public static final String TAG = PlayerActivity.class.getSimpleName();
	
	public Handler handler = new Handler(Looper.getMainLooper());
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Returning right after finish skips the listener and fragment setup for the restored
		// instance.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		
		if (getIntent() == null) {
			return;
		}
		final MediaContent content = (MediaContent) getIntent().getSerializableExtra("key_content");
		if (content == null) {
			return;
		}
		
		String logMessage = "content = " + content;
		
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
			// Clearing pending callbacks first means only the latest visibility change schedules a
			// reapply, e.g. two changes one second apart reapply the flags three seconds after the
			// second.
			handler.removeCallbacksAndMessages(null);
			// Non full screen
			if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
				handler.postDelayed(this::applySystemUiFlags, 3000);
			}
		});
		
		setContentView(R.layout.activity_player);
		
		boolean isAdPlayed = getIntent().getBooleanExtra("key_ad_played", false);
		
		Fragment fragment;
		String fragmentTag;
		if (content.type == MediaContent.ContentType.DAILYMOTION) {
			fragment = DailyMotionPlayerFragment.newInstance(content);
			fragmentTag = DailyMotionPlayerFragment.class.getName();
		} else {
			fragment = PlayerFragment.newInstance(content, isAdPlayed);
			fragmentTag = PlayerFragment.class.getName();
		}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The class name doubles as the tag so onDestroy can find the PlayerFragment again.
		transaction.replace(R.id.root, fragment, fragmentTag);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onDestroy() {
		// Only the PlayerFragment tag is searched, so only that fragment is removed here.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(PlayerFragment.class.getName());
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
		}
		
		handler.removeCallbacksAndMessages(null);
		handler = null;
		
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			applySystemUiFlags();
		}
	}
	
	public final void applySystemUiFlags() {
		final MediaContent content = (MediaContent) getIntent().getSerializableExtra("key_content");
		if (content == null) {
			return;
		}
		int uiFlags;
		boolean isDailyMotionContent = content.type == MediaContent.ContentType.DAILYMOTION;
		// Dailymotion content hides only the status bar and keeps the navigation bar; other
		// content also hides navigation in sticky immersive mode, where swiped-in bars hide again
		// on their own.
		uiFlags = isDailyMotionContent
			? View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_FULLSCREEN
			: View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN |
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		
		getWindow().getDecorView().setSystemUiVisibility(uiFlags);
	}
}
