/*
 * Launcher activity that asks for one permission and moves on to the intro once the request
 * finishes. PermissionRequester drives the rounds and calls back here. A refusal schedules the
 * same request again, and a permanent refusal schedules the settings screen. Both are posted to
 * the main looper, so they run after the current round has ended.
 */
package com.alterix.fmx;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionRequester;

import java.util.Collections;
import java.util.List;

/**
 * The launcher, and the screen the app restarts into (ProcessPhoenix, from PermissionGuardActivity)
 * when the phone permission was taken away: asks for the phone permission, then starts the intro.
 * A refusal asks again; a permanent refusal opens the app's settings page.
 */
public class PermissionCheckActivity extends AppCompatActivity implements PermissionCallback {

    public PermissionRequester permissionRequester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only READ_PHONE_STATE is requested.
        permissionRequester = new PermissionRequester(this,
                Collections.singletonList(Manifest.permission.READ_PHONE_STATE), this);
        permissionRequester.checkAndRequest();
    }

    @Override
    public void onFinished(PermissionRequester requester) {
        startActivity(new Intent(this, IntroActivity.class));
        // Finished so that Back from the intro does not return to the permission screen.
        finish();
    }

    @Override
    public void showRationale(List<String> permissions, PermissionRequester requester) {
        // The round ends only after this callback returns; ask again once it has.
        new Handler(Looper.getMainLooper()).post(requester::checkAndRequest);
    }

    @Override
    public void requestPermissions(List<String> permissions, PermissionRequester requester) {
        // As in showRationale: the round removes its fragment after this returns, so the settings
        // screen, whose result restarts the check, is opened once it has.
        new Handler(Looper.getMainLooper()).post(requester::openSettings);
    }
}
