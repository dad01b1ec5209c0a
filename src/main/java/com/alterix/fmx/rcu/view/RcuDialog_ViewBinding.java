/*
 * Binds RcuDialog's views and handlers by hand. The constructor looks up each required view in
 * source, stores it on the target and attaches listeners, and keeps its own references so unbind
 * can detach them later. All key buttons share one touch listener that forwards the touched view
 * and event to target.onTouchRcuButton. unbind clears the target's fields, detaches every listener
 * and drops its references; a null target marks the binding as already cleared.
 */
package com.alterix.fmx.rcu.view;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

import app.permission.PermissionRequester;

import java.util.Collections;

/**
 * Wires the views and handlers of RcuDialog. The handlers declared without an id (onTouchOutside,
 * onClickBack) are bound to the root view. The voice button starts the microphone permission
 * round; the dialog, as its callback, starts voice once it has finished. Unbind must run only
 * once; a second call throws.
 */
public class RcuDialog_ViewBinding implements Unbinder {
  /**
   * The 32 key buttons, each sent as a key event by onTouchRcuButton.
   */
  public static final int[] KEY_BUTTON_IDS = {
      R.id.dpad_up_key_button, R.id.dpad_down_key_button, R.id.dpad_left_key_button, R.id.dpad_right_key_button,
      R.id.dpad_ok_key_button,
      R.id.channel_up_key_button, R.id.channel_down_key_button,
      R.id.menu_key_button, R.id.guide_key_button, R.id.info_key_button, R.id.interactive_key_button,
      R.id.back_key_button,
      R.id.backward_key_button, R.id.playpause_key_button, R.id.forward_key_button, R.id.record_key_button,
      R.id.home_key_button, R.id.launcher_key_button,
      R.id.volume_up_key_button, R.id.volume_down_key_button, R.id.mute_key_button,
      R.id.number_zero_key_button, R.id.number_one_key_button, R.id.number_two_key_button,
      R.id.number_three_key_button, R.id.number_four_key_button, R.id.number_five_key_button,
      R.id.number_six_key_button, R.id.number_seven_key_button, R.id.number_eight_key_button,
      R.id.number_nine_key_button, R.id.delete_key_button
  };

  /**
   * Null after unbind; unbind checks it to detect a second call.
   */
  public RcuDialog target;

  public View sourceView;

  public View voiceTriggerButtonView;

  /**
   * Parallel to KEY_BUTTON_IDS: index i holds the view found for KEY_BUTTON_IDS[i].
   */
  public final View[] keyButtonViews = new View[KEY_BUTTON_IDS.length];

  public RcuDialog_ViewBinding(final RcuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // bound id. The description string names the field in that error.
    target.speechOrb = Utils.findRequiredViewAsType(source, R.id.speech_orb, "field 'speechOrb'", SpeechOrbView.class);
    view = Utils.findRequiredView(source, R.id.voice_trigger_button, "field 'voiceTriggerButton'");
    target.voiceTriggerButton = view;
    voiceTriggerButtonView = view;
    // DebouncingOnClickListener drops clicks that follow each other closely, so a double tap
    // starts only one permission round.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the request's callback, and target.getActivity() must be non-null when the
        // click happens.
        new PermissionRequester(target.getActivity(),
            Collections.singletonList(Manifest.permission.RECORD_AUDIO), target).checkAndRequest();
      }
    });
    target.rcuLayout = Utils.findRequiredView(source, R.id.rcu_layout, "field 'rcuLayout'");

    sourceView = source;
    // Touches on the root go to onTouchOutside. When it returns true the touch is consumed, and
    // the view's own click handling below does not see it.
    source.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchOutside();
      }
    });
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });

    // One listener instance serves all 32 buttons; p0 tells onTouchRcuButton which key was
    // touched.
    View.OnTouchListener keyListener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchRcuButton(p0, p1);
      }
    };
    for (int i = 0; i < KEY_BUTTON_IDS.length; i++) {
      view = Utils.findRequiredView(source, KEY_BUTTON_IDS[i], "method 'onTouchRcuButton'");
      keyButtonViews[i] = view;
      view.setOnTouchListener(keyListener);
    }
  }

  @Override
  public void unbind() {
    RcuDialog target = this.target;
    // Rejects a second unbind. target is cleared right after this check, so a repeated call always
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speechOrb = null;
    target.voiceTriggerButton = null;
    target.rcuLayout = null;

    voiceTriggerButtonView.setOnClickListener(null);
    voiceTriggerButtonView = null;
    sourceView.setOnTouchListener(null);
    sourceView.setOnClickListener(null);
    sourceView = null;
    // Relies on the constructor having filled every slot; a constructor that threw leaves no
    // binding to unbind.
    for (int i = 0; i < keyButtonViews.length; i++) {
      keyButtonViews[i].setOnTouchListener(null);
      keyButtonViews[i] = null;
    }
  }
}
