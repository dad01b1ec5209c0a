/*
 * Connects VideoViewFragment's view fields to its inflated layout and forwards play button clicks
 * to the fragment's onClickVideoPlayButton. The constructor resolves each required id and fails on
 * a missing or mistyped view. unbind nulls the same fields, removes the click listener, and throws
 * if called a second time.
 */
package com.alterix.fmx.synopsis;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;

public class VideoViewFragment_ViewBinding implements Unbinder {
    public VideoViewFragment target;

    /**
     * Kept so unbind can remove the listener after mButtonPlay has been set to null.
     */
    public View playButtonView;

    public VideoViewFragment_ViewBinding(final VideoViewFragment target, View source) {
        this.target = target;

        View view;
        target.mPoster = Utils.findRequiredViewAsType(source, R.id.iv_video_poster, "field 'mPoster'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_video_play, "field 'mButtonPlay' and method 'onClickVideoPlayButton'");
        target.mButtonPlay = Utils.castView(view, R.id.btn_video_play, "field 'mButtonPlay'", ImageButton.class);
        playButtonView = view;
        // The debounced listener captures target, so clicks reach the fragment until unbind
        // removes the listener, even though unbind clears the target field first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoPlayButton();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.vv, "field 'mContainer'", RelativeLayout.class);
        target.mSkipButton = Utils.findRequiredViewAsType(source, R.id.btn_ads_skip, "field 'mSkipButton'", TextView.class);
        target.spxContainer = Utils.findRequiredViewAsType(source, R.id.spx_container, "field 'spxContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoViewFragment target = this.target;
        // target also serves as the bound flag; null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPoster = null;
        target.mButtonPlay = null;
        target.mProgressBar = null;
        target.mContainer = null;
        target.mSkipButton = null;
        target.spxContainer = null;

        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}
