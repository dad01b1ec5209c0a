/*
 * Binds the synopsis fragment's views for ButterKnife. The constructor looks up each required view
 * in the inflated layout by id, stores it in the matching field of the fragment and routes clicks
 * on the play overlay to onClickVideoButton. unbind reverses this by nulling those fields and
 * detaching the click listener, and it may run only once per binding.
 */
package com.alterix.fmx.synopsis;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyMotionSynopsisFragment_ViewBinding implements Unbinder {
    public DailyMotionSynopsisFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
     */
    public View videoButtonView;

    public DailyMotionSynopsisFragment_ViewBinding(final DailyMotionSynopsisFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong class throws, and the
        // quoted text names the field in the message.
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mVideoPoster = Utils.findRequiredViewAsType(source, R.id.video_poster, "field 'mVideoPoster'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.video_button, "field 'mVideoButton' and method 'onClickVideoButton'");
        target.mVideoButton = Utils.castView(view, R.id.video_button, "field 'mVideoButton'", ImageView.class);
        videoButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // quick double tap calls onClickVideoButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideoButton();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_title, "field 'mTitle'", TextView.class);
        target.mPeriod = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_period, "field 'mPeriod'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_duration, "field 'mDuration'", TextView.class);
        target.mDirectorLabel = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_director_label, "field 'mDirectorLabel'", TextView.class);
        target.mDirector = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_director, "field 'mDirector'", TextView.class);
        target.mCastLabel = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_cast_label, "field 'mCastLabel'", TextView.class);
        target.mCast = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_cast, "field 'mCast'", TextView.class);
        target.mDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_desc_label, "field 'mDescriptionLabel'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.textview_synopsis_desc, "field 'mDescription'", TextView.class);
        target.mDivider = Utils.findRequiredViewAsType(source, R.id.imageview_divider, "field 'mDivider'", ImageView.class);
        target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollview_content_container, "field 'mScrollViewContainer'", ScrollView.class);
    }

    @Override
    public void unbind() {
        DailyMotionSynopsisFragment target = this.target;
        // A second unbind throws IllegalStateException because target was cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mVideoPoster = null;
        target.mVideoButton = null;
        target.mTitle = null;
        target.mPeriod = null;
        target.mDuration = null;
        target.mDirectorLabel = null;
        target.mDirector = null;
        target.mCastLabel = null;
        target.mCast = null;
        target.mDescriptionLabel = null;
        target.mDescription = null;
        target.mDivider = null;
        target.mScrollViewContainer = null;

        // Removing the listener stops a later tap on the detached view from calling back into the
        // fragment.
        videoButtonView.setOnClickListener(null);
        videoButtonView = null;

    }
}
