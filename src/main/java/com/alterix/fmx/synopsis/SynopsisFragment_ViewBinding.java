/*
 * Connects SynopsisFragment's public view fields to the views of its inflated layout and installs
 * the play button's click handler. The constructor looks up each required id and assigns it to the
 * fragment, failing on a missing or mistyped view. unbind clears the same fields and the listener,
 * and it may run only once. On click, the handler reads the fragment's content, adPlayed and
 * mSourceProvider. A playable item opens a relogin URL built from the current profile, and any
 * other item starts PlayerActivity for a result that the fragment handles in onActivityResult.
 */
package com.alterix.fmx.synopsis;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.player.PlayerActivity;

import app.media.util.AppUtils;
import app.media.util.DeviceUtils;
import app.log.Logger;
import app.account2.LoginPayload;
import app.media.model.MediaContent;

public class SynopsisFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    public SynopsisFragment target;

    /**
     * Kept so unbind can remove the listener after the fragment's mVideoButton field has been
     * cleared.
     */
    public View videoButtonView;

    public SynopsisFragment_ViewBinding(final SynopsisFragment target, View source) {
        this.target = target;

        View view;
        target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        target.mVideoPoster = Utils.findRequiredViewAsType(source, R.id.video_poster, "field 'mVideoPoster'", ImageView.class);
        // The button is looked up as a plain View first, so one reference serves both as the typed
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.video_button, "field 'mVideoButton' and method 'onClickVideoButton'");
        target.mVideoButton = Utils.castView(view, R.id.video_button, "field 'mVideoButton'", ImageView.class);
        videoButtonView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
        // finished dispatching, so one tap leads to at most one launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // content is read at click time, not bind time, so the click follows the latest
                // setItemSelected.
                SynopsisFragment fragment = target;
                MediaContent content = fragment.content;
                if (content.playable) {
                    try {
                        LoginPayload profile = fragment.mSourceProvider.getProfile();
                        String userId = null;
                        String pcid = null;
                        // Without a profile, both the user id and the profile name reach
                        // buildReloginUrl as null.
                        if (profile.profile != null) {
                            userId = profile.profile.profileId;
                            pcid = profile.profile.profileName;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeviceUtils.buildReloginUrl(userId, pcid)));
                        // An ActivityNotFoundException reaching this point is logged and the click
                        // ends with the screen unchanged.
                        AppUtils.startActivitySafely(fragment.getActivity(), intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.error("SynopsisFragment", e, "");
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // getActivity returns null once the fragment is detached, and then the click
                    // does nothing.
                    if (activity != null) {
                        Intent player = new Intent(activity, PlayerActivity.class);
                        // putExtra takes MediaContent as a Serializable or Parcelable, so the
                        // player receives a copy of the item along with the current adPlayed flag.
                        player.putExtra("key_content", fragment.content);
                        player.putExtra("key_ad_played", fragment.adPlayed);
                        // The activity is started from the fragment, so the result arrives in
                        // SynopsisFragment.onActivityResult; this literal equals
                        // REQUEST_CODE_CONTENT_PLAYER there.
                        fragment.startActivityForResult(player, 54132);
                    }
                }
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
        SynopsisFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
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

        // Removing the listener releases the anonymous handler, which holds the fragment through
        // the captured target parameter.
        videoButtonView.setOnClickListener(null);
        videoButtonView = null;
    }
}
