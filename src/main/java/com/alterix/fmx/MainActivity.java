/*
 * Home-screen activity that builds its layout only when the phone permission check passes and a
 * user is logged in. It plays and stops content by mapping the two ContentControlListener calls
 * onto the item callbacks it inherits.
 */
package com.alterix.fmx;

import android.content.Intent;
import android.os.Bundle;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.login.LoginActivity;

import app.media.model.MediaContent;
import app.ui.PermissionGuardActivity;
import app.usecase.ProfileUseCase;

import common.media.app.content.ContentControlListener;

import dagger.android.AndroidInjection;

/**
 * The home screen: hosts MainFragment. Logout and a failed sign-in come back here (CLEAR_TOP);
 * without a session the login screen takes over. The side bar's inline video is played and
 * stopped through the item callbacks that the video fragments listen to.
 */
public class MainActivity extends PermissionGuardActivity implements ContentControlListener {

    public ProfileUseCase session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // When the check fails, nothing is set up here; the base class handles the outcome.
        if (!checkPhonePermission()) return;

        if (!session.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores MainFragment itself; adding one again
        // would leave two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, new MainFragment())
                    .commit();
        }
    }

    @Override
    public void playContent(MediaContent content) {
        // Playing is forwarded as a selection of the item.
        onItemSelected(content);
    }

    @Override
    public void stopContent(MediaContent content) {
        // Stopping is forwarded as a focus on the item.
        onItemFocused(content);
    }
}
