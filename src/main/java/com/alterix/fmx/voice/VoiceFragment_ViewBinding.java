/*
 * Wires VoiceFragment's Btn_OK view to onClickOkButton through a debouncing listener and removes
 * that listener on unbind. findRequiredView throws if the inflated layout lacks the button.
 */
package com.alterix.fmx.voice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class VoiceFragment_ViewBinding implements Unbinder {
  public VoiceFragment target;

  public View sourceView;

  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Btn_OK, "method 'onClickOkButton'");
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkButton();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is refused, so each binding can be cleared only once.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;

    this.sourceView.setOnClickListener(null);
    this.sourceView = null;
  }
}
