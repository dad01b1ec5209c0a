/*
 * Sets up the login screen: it injects dependencies, inflates activity_login and places
 * OtpLoginFragment in the container as the first screen.
 */
package com.alterix.fmx.login;

import android.os.Bundle;

import app.ui.PermissionGuardActivity;

import com.bestv.fmgotablet.R;

import dagger.android.AndroidInjection;

/**
 * Hosts the login screens in login_fragment_container, starting with the e-mail/phone (OTP)
 * login; the screens replace one another there, and a successful login leaves for the welcome
 * ads. It is a PermissionGuardActivity, the base the login screens show their error dialogs in.
 */
public class LoginActivity extends PermissionGuardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are set before any restored
        // fragment is attached.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Only on a fresh start. After a recreation the fragment manager restores the current
        // login screen itself, and adding again would stack a second OtpLoginFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_fragment_container, new OtpLoginFragment())
                    .commit();
        }
    }
}
