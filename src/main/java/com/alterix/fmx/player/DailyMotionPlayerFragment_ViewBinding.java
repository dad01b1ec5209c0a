/*
 * Fills the fragment's view fields from the inflated root view and clears them again on unbind.
 */
package com.alterix.fmx.player;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class DailyMotionPlayerFragment_ViewBinding implements Unbinder {
	public DailyMotionPlayerFragment target;
	
	public DailyMotionPlayerFragment_ViewBinding(DailyMotionPlayerFragment target, View source) {
		this.target = target;
		
		target.playerViewContainer = Utils.findRequiredViewAsType(source, R.id.player_view_container, "field 'playerViewContainer'", FrameLayout.class);
		target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
	}
	
	@Override
	public void unbind() {
		DailyMotionPlayerFragment target = this.target;
		// A second unbind throws, since target is nulled the first time; the fragment's view
		// fields are set to null so it no longer holds the old views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.playerViewContainer = null;
		target.progressBar = null;
	}
}
