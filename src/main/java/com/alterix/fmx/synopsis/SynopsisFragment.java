/*
 * Shows the details of one MediaContent item (title with a status badge, time period, duration,
 * two labelled rows, a description, and a poster with a play button) and redraws them when the
 * selected item changes. The host pushes items through setItemSelected, which stores them in
 * content and redraws only while the fragment is resumed. onActivityCreated redraws once the views
 * are bound, so an item stored earlier appears then. onResume and onPause add and remove the
 * fragment from the host's two listener lists, so events reach it only while it is in the
 * foreground. The play button's click, wired in SynopsisFragment_ViewBinding, reads content and
 * adPlayed, and its player launch comes back through onActivityResult.
 */
package com.alterix.fmx.synopsis;

import dagger.android.support.AndroidSupportInjection;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bestv.fmgotablet.R;

import f.d.c.a.j0.a.z0;
import app.arch.mvp.base.BaseFragment;
import app.arch.mvp.base.ContentPresenter;
import app.arch.mvp.base.BaseView;
import app.ui.PermissionGuardActivity;
import app.catchup.CatchUpFragment;
import common.media.app.content.ContentControlListener;
import app.catchup.mvp.ItemActionListener;
import app.catchup.mvp.ItemSelectionListener;
import app.settings.AnalyticsTracker;
import app.settings.AppPreferences;
import app.media.util.AppUtils;
import app.media.util.ImageLoader;
import app.video.player.ObjectPresenter;
import app.media.model.MediaContent;
import app.media.model.CatchupContent.BroadcastTime;
import app.usecase.ProfileUseCase;
import app.log.Logger;

public class SynopsisFragment extends BaseFragment implements BaseView, ItemActionListener, ItemSelectionListener {
    private static final String TAG = "SynopsisFragment";
    /**
     * Request code for the player activity. The click handler in SynopsisFragment_ViewBinding
     * passes the same literal to startActivityForResult, so the two must change together.
     */
    private static final int REQUEST_CODE_CONTENT_PLAYER = 54132;

    /**
     * Read by the play button handler in the view binding to get the login profile for a playable
     * item.
     */
    public ProfileUseCase mSourceProvider;

    /**
     * Item currently shown; null renders as an invisible root view. Within this file only
     * setItemSelected assigns it.
     */
    public MediaContent content;
    /**
     * Set from the player's result in onActivityResult, reset to false on each new item, and sent
     * to the player as an extra on the next launch.
     */
    public boolean adPlayed;

    @BindView(R.id.root) public View mRootView;
    @BindView(R.id.video_poster) public ImageView mVideoPoster;
    @BindView(R.id.video_button) public ImageView mVideoButton;

    @BindView(R.id.textview_synopsis_title) public TextView mTitle;
    @BindView(R.id.textview_synopsis_period) public TextView mPeriod;
    @BindView(R.id.textview_synopsis_duration) public TextView mDuration;
    @BindView(R.id.textview_synopsis_director_label) public TextView mDirectorLabel;
    @BindView(R.id.textview_synopsis_director) public TextView mDirector;
    @BindView(R.id.textview_synopsis_cast_label) public TextView mCastLabel;
    @BindView(R.id.textview_synopsis_cast) public TextView mCast;
    @BindView(R.id.textview_synopsis_desc_label) public TextView mDescriptionLabel;
    @BindView(R.id.textview_synopsis_desc) public TextView mDescription;
    @BindView(R.id.imageview_divider) public ImageView mDivider;
    @BindView(R.id.scrollview_content_container) public ScrollView mScrollViewContainer;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. It stays null
     * until a view has been bound.
     */
    public Unbinder unbinder;

    @Override
    public void onItemSelected(MediaContent item) {

    }

    /**
     * The host must be a PermissionGuardActivity; unlike onResume, this cast has no wrapped
     * message and throws a plain ClassCastException otherwise.
     */
    @Override
    public void onPause() {
        // remove listeners
        ((PermissionGuardActivity) getActivity()).listeners.remove(this);
        ((PermissionGuardActivity) getActivity()).phoneStateListeners.remove(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // add listeners
        PermissionGuardActivity activity;
        // A cast failure is rethrown with a message naming the host activity.
        try {
            activity = (PermissionGuardActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must be BaseActivity");
        }
        // The contains checks keep the fragment from being added twice, so each event reaches it
        // once even if onResume repeats.
        if(!activity.listeners.contains(this))
            activity.listeners.add(this);
        if(!activity.phoneStateListeners.contains(this))
            activity.phoneStateListeners.add(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reports the Synopsis menu each time the fragment starts, passing the current item, which
        // may still be null.
        AnalyticsTracker.trackContentMenu("Synopsis", content);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public ContentPresenter getPresenter() {
        return new ObjectPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hashCode();
        // setupViews receives the inflated view before ButterKnife.bind runs, so the bound fields
        // are not yet assigned from this view inside it.
        View view = inflater.inflate(getLayoutId(), container, false);
        setupViews(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        hashCode();
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // This is the first redraw after the views are bound, so an item stored by setItemSelected
        // before the view existed is displayed here.
        refreshContent();
    }

    /**
     * Redraws every view from content and dereferences the bound fields without null checks; only
     * updatePoster checks its views, so call this only while the view is bound.
     */
    public final void refreshContent() {
        updatePoster(content);
        if (content != null) {
            // LIVE items under a CatchUpFragment parent get no badge. Other LIVE items get a badge
            // chosen by the ordinal of the BroadcastTime returned for the start and end times,
            // converted from seconds to milliseconds. CATCHUP gets the catch-up tag, and every
            // other type gets none.
            if (content.type == MediaContent.ContentType.LIVE && getParentFragment() instanceof CatchUpFragment) {
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (content.type == MediaContent.ContentType.LIVE) {
                // switch on the ordinal of the broadcast time state
                switch (z0.N0(content.getStartTime() * 1000L, content.getEndTime() * 1000L).ordinal()) {
                    // An ordinal above 2 matches no case and leaves the previous item's drawable
                    // on the title.
                    case 0:
                        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case 1:
                        // on air
                        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_onair_tag, 0);

                        break;
                    case 2:
                        // scheduled
                        mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_schedule_tag, 0);

                        break;
                }
            } else if (content.type == MediaContent.ContentType.CATCHUP) {
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_catchup_tag, 0);
            } else {
                mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Each value starts null, so with no content every optional row is hidden and the title
        // falls back to a dash.
        String period = null;
        String title = null;
        String duration = null;
        String director = null;
        String cast = null;
        String synopsis = null;

// program info
        if (content != null) {
            // A period is built for LIVE items only when both times are nonzero, and always for
            // CATCHUP. If formatClock yields A for the start and B for the end, the text is "A -
            // B"; an empty end leaves just A.
            if ((content.type == MediaContent.ContentType.LIVE && content.getStartTime() != 0 && content.getEndTime() != 0) || content.type == MediaContent.ContentType.CATCHUP) {
                period = AppUtils.formatClock(content.getStartTime() * 1000L);
                String end = AppUtils.formatClock(content.getEndTime() * 1000L);
                if (!TextUtils.isEmpty(end))
                    period = period + " - " + end;
            }
            title = content.title;
            // A zero or negative publishTime leaves duration null, which hides that row.
            if (content.publishTime > 0) {
                duration = AppUtils.formatDuration(content.publishTime);
            }
            // The director and cast rows show the item's genres and tags joined with
            // AppUtils.joinWithComma, and the description row shows getChannelId().
            director = AppUtils.joinWithComma(content.getGenres());
            cast = AppUtils.joinWithComma(content.getTags());
            synopsis = content.getChannelId();
        }
        // An empty or null title shows "-" instead of hiding the row.
        mTitle.setText(TextUtils.isEmpty(title) ? "-" : title);
        setTextOrHide(mDescriptionLabel, mDescription, synopsis);
        // Duration and period pass no label, so only the value view is toggled.
        setTextOrHide(null, mDuration, duration);
        setTextOrHide(mDirectorLabel, mDirector, director);
        setTextOrHide(mCastLabel, mCast, cast);
        setTextOrHide(null, mPeriod, period);

        // The divider appears only when description, director and cast are all nonempty; any one
        // empty hides it.
        boolean showDivider = !TextUtils.isEmpty(synopsis) && !TextUtils.isEmpty(director) && !TextUtils.isEmpty(cast);

        mDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        // program info: end

        // init scroll
        mScrollViewContainer.scrollTo(0, 0);

        // With no content the root becomes INVISIBLE rather than GONE, so it keeps its layout
        // space, and the texts above have already been cleared.
        if(content == null) {
            Logger.verbose(TAG, "content is null");
            mRootView.setVisibility(View.INVISIBLE);
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the label and value together using one emptiness test. It then sets the text
     * even when hidden, so an old value never lingers; pass null as the label for rows without
     * one.
     */
    public final void setTextOrHide(TextView label, TextView v, String content) {
        if (label != null) label.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        v.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        v.setText(content);
    }

    public final void updatePoster(MediaContent aItem) {
        // Does nothing when either view is unbound, so callers such as onItemFocused can run
        // before binding or after unbind.
        if (mVideoPoster != null && mVideoButton != null) {
            // A null item clears both images but leaves their visibility as it was.
            if (aItem == null) {
                mVideoPoster.setImageDrawable(null);
                mVideoButton.setImageDrawable(null);
                return;
            }

            // poster play button
            if (aItem.playable) {
                // Both branches make the button clickable. Playable items get the lock overlay and
                // open the relogin URL on click, while other items get the play overlay and start
                // the player.
                mVideoButton.setImageResource(R.drawable.btn_player_overlay_lock);
                mVideoButton.setClickable(true);
            } else {
                mVideoButton.setImageResource(R.drawable.btn_player_overlay_play);
                mVideoButton.setClickable(true);
            }

            // check poster button
            if (aItem.type == MediaContent.ContentType.LIVE && getParentFragment() instanceof CatchUpFragment) {
                // LIVE items under a CatchUpFragment parent never show the button, but the poster
                // still loads.
                mVideoButton.setVisibility(View.GONE);
                ImageLoader.setPosterImage(aItem.imageUrl, -1, mVideoPoster);

            } else if (aItem.type == MediaContent.ContentType.LIVE) {
                BroadcastTime contentTiming = z0.N0(aItem.getStartTime() * 1000L, aItem.getEndTime() * 1000L);
                // For other LIVE items the button is hidden for PAST or FUTURE and shown for any
                // other state.
                if (contentTiming == BroadcastTime.PAST || contentTiming == BroadcastTime.FUTURE) {
                    mVideoButton.setVisibility(View.GONE);
                } else {
                    mVideoButton.setVisibility(View.VISIBLE);
                }
                ImageLoader.setPosterImage(aItem.imageUrl, -1, mVideoPoster);

            } else if (aItem.type == MediaContent.ContentType.CATCHUP) {
                // CATCHUP shows the button only when the state is PAST.
                if (z0.N0(aItem.getStartTime() * 1000L, aItem.getEndTime() * 1000L) == BroadcastTime.PAST) {
                    mVideoButton.setVisibility(View.VISIBLE);
                } else {
                    mVideoButton.setVisibility(View.GONE);
                }
                ImageLoader.setPosterImage(aItem.imageUrl, -1, mVideoPoster);

            } else {
                mVideoButton.setVisibility(View.VISIBLE);
                ImageLoader.setPosterImage(aItem.imageUrl, -1, mVideoPoster);
            }

            // Every non-null item ends with the poster visible, whichever branch ran.
            mVideoPoster.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the player request is handled. adPlayed becomes true only for the one expected
        // result code, so any other result, including a cancel, sets it false.
        switch (requestCode) {
            case REQUEST_CODE_CONTENT_PLAYER: {
                adPlayed = (resultCode == 19481);
                break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so injected fields are set before any later
        // lifecycle callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // the host activity has to implement ContentController
        try {
            // The cast fails at attach time, with a message naming the activity, when the host
            // does not implement ContentControlListener.
            ContentControlListener controller = (ContentControlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ContentController");
        }
    }

    @Override
    public void onItemFocused(MediaContent item) {
        // Events after removal or detach are ignored. The poster is redrawn from the stored
        // content field.
        if(isRemoving() || isDetached()) {
            return;
        }

        updatePoster(content);
    }

    @Override
    public void setItemSelected(MediaContent item, boolean refresh) {
        if(isRemoving() || isDetached()){
            return;
        }

        // Null and DAILYMOTION items are ignored, leaving the previous content on screen.
        if(item == null || item.type == MediaContent.ContentType.DAILYMOTION)
            return;

        hashCode();
        // This is a reference comparison, so an equal but distinct object still counts as a new
        // item.
        if(content == item) {
            return;
        }

        // A pending highlight item from AppPreferences replaces the passed item and is cleared, so
        // it applies to one selection only. The same-item check above has already compared the
        // passed item.
        if(AppPreferences.INSTANCE.getHighlightContent() != null) {
            item = AppPreferences.INSTANCE.getHighlightContent();
            AppPreferences.INSTANCE.setHighlightContent(null);
        }

        // Resetting adPlayed here keeps the previous item's ad state out of the next player
        // launch.
        adPlayed = false;
        content = item;

        // While detached or not resumed, the item is only stored; a later refreshContent, such as
        // the one in onActivityCreated, shows it.
        if(isDetached() || !isResumed()) {
            return;
        }

        refreshContent();
    }

    /**
     * The layout must contain every id the view binding requires, or binding throws.
     */
    public int getLayoutId() {
        return R.layout.fragment_synopsis;
    }

    public void setupViews(View rootView) {

    }

    @Override
    public void onDestroyView() {
        // unbind nulls every bound field, after which refreshContent must not run.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }
}
