/*
 * Shows the synopsis of one Dailymotion item: a poster with a play overlay, its title, a
 * publish-time line and a plain-text description. A selected item arrives through setItemSelected
 * and is kept in content. populateViews renders it at once when the fragment is resumed, and
 * onActivityCreated renders whatever is stored when the view first becomes usable. Tapping the
 * overlay hides it and the poster and hands the item to the host's ItemStateListener, captured in
 * onAttach. While resumed, the fragment sits in the host PermissionGuardActivity's two listener
 * lists, so the host must be both types or attach and resume throw ClassCastException.
 */
package com.alterix.fmx.synopsis;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import app.ui.PermissionGuardActivity;
import app.video.player.ObjectPresenter;
import app.catchup.mvp.ItemActionListener;
import app.catchup.mvp.ItemSelectionListener;
import app.catchup.mvp.ItemStateListener;
import app.settings.AnalyticsTracker;
import app.media.util.AppUtils;
import app.media.util.ImageLoader;
import app.log.Logger;
import app.model.DailymotionVideo;
import app.media.model.MediaContent;

public class DailyMotionSynopsisFragment extends app.arch.mvp.base.BaseFragment
        implements app.arch.mvp.base.BaseView, ItemActionListener, ItemSelectionListener {
    private static final String TAG = "DailyMotionSynopsisFragment";

    @BindView(R.id.root)
    public View mRootView;
    @BindView(R.id.video_poster)
    public ImageView mVideoPoster;
    @BindView(R.id.video_button)
    public ImageView mVideoButton;
    @BindView(R.id.textview_synopsis_title)
    public TextView mTitle;
    @BindView(R.id.textview_synopsis_period)
    public TextView mPeriod;
    @BindView(R.id.textview_synopsis_duration)
    public TextView mDuration;
    @BindView(R.id.textview_synopsis_director_label)
    public TextView mDirectorLabel;
    @BindView(R.id.textview_synopsis_director)
    public TextView mDirector;
    @BindView(R.id.textview_synopsis_cast_label)
    public TextView mCastLabel;
    @BindView(R.id.textview_synopsis_cast)
    public TextView mCast;
    @BindView(R.id.textview_synopsis_desc_label)
    public TextView mDescriptionLabel;
    @BindView(R.id.textview_synopsis_desc)
    public TextView mDescription;
    @BindView(R.id.imageview_divider)
    public ImageView mDivider;
    @BindView(R.id.scrollview_content_container)
    public ScrollView mScrollViewContainer;

    /**
     * Set in onCreateView and released by onDestroyView; null until the view has been created.
     */
    public Unbinder unbinder;

    public ItemStateListener listener;

    /**
     * Item being shown; null until a Dailymotion item is selected, which populateViews treats as
     * nothing to show.
     */
    public DailymotionVideo content;

    public void onViewInflated() {
    }

    @Override
    public void setItemSelected(MediaContent content, boolean autoPlay) {
        if (content != null && content.type == MediaContent.ContentType.DAILYMOTION) {
            // Identity check: passing the same object again skips the redraw, while an equal but
            // distinct object is drawn again.
            if (this.content == content) {
                return;
            }
            // The cast depends on every item of type DAILYMOTION being a DailymotionVideo; any
            // other class throws ClassCastException here.
            this.content = (DailymotionVideo) content;
            // Only redraws while the views are live; otherwise the item is just stored and waits
            // for the next populateViews call, such as the one in onActivityCreated.
            if (!isDetached() && isResumed()) {
                populateViews();
            }
        }
    }

    public final void populateViews() {
        DailymotionVideo video = content;
        if (video == null) {
            Logger.warn(TAG, "content is null");
            mRootView.setVisibility(View.INVISIBLE);
        } else {
            setPosterImage(video);
            MediaContent synopsis = content;
            String title = null, date = null, desc = null;
            if (synopsis != null) {
                if (synopsis.type == MediaContent.ContentType.LIVE) {
                    synopsis.getStartTime();
                    throw null;
                }
                if (synopsis.type == MediaContent.ContentType.CATCHUP) {
                    synopsis.getStartTime();
                    throw null;
                }

                title = synopsis.title;
                // A publishTime of 0 or less leaves date null, which hides the duration line
                // below.
                if (synopsis.publishTime > 0) {
                    date = AppUtils.formatDuration(synopsis.publishTime);
                }
                desc = Html.fromHtml(synopsis.description).toString();
            }
            // An empty or null title shows a single dash, so the title row never collapses.
            mTitle.setText(TextUtils.isEmpty(title) ? "-" : title);
            setLabeledText(mDescriptionLabel, mDescription, desc);
            // Passing null as the label toggles only the text view; director, cast and period
            // always receive null here and are hidden.
            setLabeledText(null, mDuration, date);
            setLabeledText(mDirectorLabel, mDirector, null);
            setLabeledText(mCastLabel, mCast, null);
            setLabeledText(null, mPeriod, null);

            // TextUtils.isEmpty(null) is true, so as written this condition always holds and the
            // divider ends up GONE whatever desc contains.
            mDivider.setVisibility(TextUtils.isEmpty(desc)
                    || TextUtils.isEmpty(null)
                    || TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
            // Scrolls back to the top so a newly shown item does not open at the previous item's
            // scroll position.
            mScrollViewContainer.scrollTo(0, 0);
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty or null text hides the label, if one is given, and the value together; setText still
     * runs, so the old text is cleared even while hidden.
     */
    public final void setLabeledText(TextView labelView, TextView textView, String text) {
        if (labelView != null) {
            labelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * A null video clears both images but leaves their visibility alone; a non-null one re-enables
     * the overlay and starts loading the poster from video.imageUrl.
     */
    public final void setPosterImage(DailymotionVideo video) {
        if (video == null) {
            mVideoPoster.setImageDrawable(null);
            mVideoButton.setImageDrawable(null);
        } else {
            mVideoButton.setImageResource(R.drawable.btn_player_overlay_play);
            mVideoButton.setClickable(true);
            mVideoButton.setVisibility(View.VISIBLE);
            mVideoPoster.setVisibility(View.VISIBLE);
            ImageLoader.setPosterImage(video.imageUrl, -1, mVideoPoster);
        }
    }

    @OnClick(R.id.video_button)
    public void onClickVideoButton() {
        // Hides the overlay and poster, then passes the current item to the host through
        // onItemAdded.
        mVideoButton.setVisibility(View.INVISIBLE);
        mVideoPoster.setVisibility(View.GONE);
        listener.onItemAdded(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The contains checks keep repeated resume cycles from adding this fragment twice to
        // either list.
        try {
            PermissionGuardActivity navigationActivity = (PermissionGuardActivity) getActivity();
            if (!navigationActivity.phoneStateListeners.contains(this)) {
                navigationActivity.phoneStateListeners.add(this);
            }
            if (!navigationActivity.listeners.contains(this)) {
                navigationActivity.listeners.add(this);
            }
        } catch (ClassCastException e) {
            Logger.error(TAG, e, "");
            throw e;
        }
    }

    /**
     * Removes what onResume added; these casts are not caught, so a host of another type throws
     * here.
     */
    @Override
    public void onPause() {
        ((PermissionGuardActivity) getActivity()).phoneStateListeners.remove(this);
        ((PermissionGuardActivity) getActivity()).listeners.remove(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackContentMenu("Synopsis Dailymotion", content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound by now, so the stored item, or the hidden empty state, can be drawn.
        populateViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ItemStateListener) activity;
        } catch (ClassCastException e) {
            Logger.error(TAG, e, "");
            throw e;
        }
    }

    @Override
    public void onItemSelected(MediaContent content) {
    }

    @Override
    public app.arch.mvp.base.ContentPresenter getPresenter() {
        return new ObjectPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_motion_synopsis, container, false);
        onViewInflated();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder stays null when onCreateView never ran, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemFocused(MediaContent content) {
        // Redraws the overlay from the stored item, not the focused one, which restores the poster
        // and play button hidden by a tap.
        if (content != null && content.type == MediaContent.ContentType.DAILYMOTION) {
            setPosterImage(this.content);
        }
    }
}
