/*
 * Connects MediaPlayerController to its layout. The constructor looks up each required view by id
 * in source, stores it in the controller's matching field, and gives the play, full-screen and
 * done buttons debouncing click listeners that call onClickPlay, onClickFullScreen and
 * onClickDone. The three button views are kept so that unbind() can detach their listeners after
 * it nulls every bound field.
 */
package com.alterix.fmx.synopsis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class MediaPlayerController_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the bindings as cleared.
   */
  public MediaPlayerController target;

  /**
   * Button views are held so unbind() can remove the listeners set on them.
   */
  public View playButtonView;

  public View fullScreenButtonView;

  public View doneButtonView;

  public MediaPlayerController_ViewBinding(final MediaPlayerController target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source; the description string names the field
    // and methods in that error.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mPlayButton', method 'onClickPlay', method 'onClickFullScreen', and method 'onClickDone'");
    // castView checks that the found view is an ImageView before it is assigned.
    target.mPlayButton = Utils.castView(view, R.id.btn_play, "field 'mPlayButton'", ImageView.class);
    playButtonView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // onClickPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'mFullScreen', method 'onClickPlay', method 'onClickFullScreen', and method 'onClickDone'");
    target.mFullScreen = Utils.castView(view, R.id.btn_fullscreen, "field 'mFullScreen'", ImageView.class);
    fullScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mCurrentTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_media_controller, "field 'mSeekBar'", SeekBar.class);
    target.mControlBottom = Utils.findRequiredViewAsType(source, R.id.layout_media_controller_bottom, "field 'mControlBottom'", ViewGroup.class);
    target.mControlTop = Utils.findRequiredViewAsType(source, R.id.layout_media_controller_top, "field 'mControlTop'", ViewGroup.class);
    target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mContentTitle'", TextView.class);
    // The done button has no field; only its listener is bound, calling onClickDone.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClickPlay', method 'onClickFullScreen', and method 'onClickDone'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    MediaPlayerController target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayButton = null;
    target.mFullScreen = null;
    target.mCurrentTime = null;
    target.mEndTime = null;
    target.mSeekBar = null;
    target.mControlBottom = null;
    target.mControlTop = null;
    target.mContentTitle = null;

    // Detaching the listeners stops the buttons from holding the controller after unbinding.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    fullScreenButtonView.setOnClickListener(null);
    fullScreenButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
