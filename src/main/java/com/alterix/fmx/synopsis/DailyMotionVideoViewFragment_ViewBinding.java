/*
 * Binds the video fragment's poster, play button, progress bar and video container for
 * ButterKnife, and routes play-button clicks to onClickVideoPlayButton. unbind clears the poster,
 * play-button and container fields, detaches the click listener, and throws if it is called a
 * second time.
 */
package com.alterix.fmx.synopsis;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyMotionVideoViewFragment_ViewBinding implements Unbinder {
    public DailyMotionVideoViewFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field has been nulled.
     */
    public View playButtonView;

    public DailyMotionVideoViewFragment_ViewBinding(final DailyMotionVideoViewFragment target, View source) {
        this.target = target;

        View view;
        target.mPoster = Utils.findRequiredViewAsType(source, R.id.iv_video_poster, "field 'mPoster'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_video_play, "field 'mButtonPlay' and method 'onClickVideoPlayButton'");
        target.mButtonPlay = Utils.castView(view, R.id.btn_video_play, "field 'mButtonPlay'", ImageButton.class);
        playButtonView = view;
        // Debouncing means a quick double tap starts the player once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoPlayButton();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.vv, "field 'mVideoViewContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DailyMotionVideoViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPoster = null;
        target.mButtonPlay = null;
        target.mVideoViewContainer = null;

        playButtonView.setOnClickListener(null);
        playButtonView = null;

    }
}
