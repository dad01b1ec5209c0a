/*
 * Binds PlayerFragment's view fields: the constructor looks up each required view by id in the
 * inflated layout, checks its type and assigns it to the fragment. unbind nulls those fields and
 * the target so the fragment keeps no views after onDestroyView.
 */
package com.alterix.fmx.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  public PlayerFragment target;

  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    // A missing id or wrong type throws, and the message names the field.
    target.playButton = Utils.findRequiredViewAsType(source, R.id.btn_video_play, "field 'playButton'", ImageButton.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.playerViewContainer = Utils.findRequiredViewAsType(source, R.id.player_view_container, "field 'playerViewContainer'", FrameLayout.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.btn_ads_skip, "field 'skipButton'", TextView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.top, "field 'topLayout'");
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerFragment target = this.target;
    // The target is cleared before the fields, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.progressBar = null;
    target.playerViewContainer = null;
    target.skipButton = null;
    target.topLayout = null;
    target.backButton = null;
    target.titleText = null;
  }
}
