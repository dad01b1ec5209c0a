/*
 * Runs a runtime permission round for an activity. checkAndRequest skips permissions that are
 * already granted, attaches a headless PermissionFragment and asks for the rest; the fragment
 * forwards the result to onRequestPermissionsResult. Outcomes go to the PermissionCallback:
 * onFinished when nothing is denied, requestPermissions for denials without a rationale, and
 * showRationale otherwise. The requested flag blocks overlapping rounds and is reset whenever a
 * round ends. openSettings hosts the settings screen on the fragment, so returning from it
 * triggers a fresh check.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {

    public PermissionFragment fragment;
    /**
     * Held weakly so that a pending request does not keep a finished activity alive.
     */
    public WeakReference<FragmentActivity> contextRef;
    public List<String> permissions;
    public PermissionCallback callback;
    public boolean requested = false;

    public PermissionRequester(FragmentActivity activity, List<String> permissions,
                               PermissionCallback callback) {
        this.contextRef = new WeakReference<>(activity);
        this.permissions = permissions;
        this.callback = callback;
    }

    /**
     * Keeps the input order; an empty input gives an empty list.
     */
    public static List<String> filterDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public void checkAndRequest() {
        // Ignores calls while a round is in progress; finishRequest and onRequestPermissionsResult
        // clear the flag.
        if (requested) return;

        requested = true;

        Context context = contextRef.get();
        if (context == null) return;

        Context current = contextRef.get();
        boolean lowApi;
        if (current != null) {
            Context applicationContext = current.getApplicationContext();
            try {
                // Apps targeting below API 23 receive permissions at install time, so there is
                // nothing to ask for at runtime.
                lowApi = applicationContext.getPackageManager()
                        .getPackageInfo(applicationContext.getPackageName(), 0)
                        .applicationInfo.targetSdkVersion < 23;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("b", e, "");
                lowApi = false;
            }
        } else {
            lowApi = false;
        }
        if (lowApi) {
            finishRequest();
        } else {
            List<String> permissions = filterDenied(context, this.permissions);
            if (permissions.isEmpty()) {
                finishRequest();
            } else {
                // commitNow attaches the fragment synchronously, so it can issue the request on
                // the next line.
                attachFragment(true);
                if (fragment != null) {
                    String[] array = permissions.toArray(new String[permissions.size()]);
                    // 1010: request code of the runtime permission dialog
                    fragment.requestPermissions(array, 1010);
                }
            }
        }
    }

    public final void finishRequest() {
        callback.onFinished(this);
        removeFragment();
        requested = false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        // Results with another request code, or arriving after the fragment was removed, are
        // ignored.
        if ((requestCode != 1010) || (fragment == null)) return;

        List<String> permissions = new ArrayList<>();
        List<String> rationales = new ArrayList<>();

        // Expects grantResults to match requestedPermissions in length. For example, CAMERA denied
        // with a rationale and LOCATION granted puts only CAMERA in rationales.
        for (int i = 0; i < requestedPermissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String permission = requestedPermissions[i];
                final FragmentActivity activity = fragment.getActivity();
                boolean shouldShowRationale =
                        false;

                if (activity != null) {
                    shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }

                if (shouldShowRationale) {
                    rationales.add(permission);
                } else {
                    permissions.add(permission);
                }
            }
        }

        // An interrupted request yields empty arrays and also ends here as finished.
        if (permissions.isEmpty() && rationales.isEmpty()) {
            finishRequest();
        } else if (!permissions.isEmpty()) {
            // Denials without a rationale take priority, so rationales are not reported in the
            // same round. requested is reset without calling onFinished, so the callback can start
            // another round.
            callback.requestPermissions(permissions, this);
            removeFragment();
            requested = false;
        } else {
            callback.showRationale(rationales, this);
            removeFragment();
            requested = false;
        }
    }

    /**
     * Opens this app's details page in system settings. The result returns to PermissionFragment
     * with code 2020, which calls checkAndRequest again.
     */
    public void openSettings() {
        final Activity activity = contextRef.get();
        if (activity == null) return;

        attachFragment(false);

        if (fragment == null) return;

        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package",
                        activity.getPackageName(), null
                )
        );

        fragment.startActivityForResult(intent, 2020);
    }

    public final void attachFragment(boolean rationale) {
        final FragmentActivity activity = contextRef.get();
        if (activity == null) return;

        // Replaces the field with a new instance on every call; the fragment tag is the class
        // name.
        fragment = new PermissionFragment(this, rationale);
        activity.getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(0, 0, 0, 0)
                        .add(fragment, PermissionFragment.class.getName())
                        .commitNow();
    }

    public final void removeFragment() {
        if (fragment == null) return;

        FragmentActivity activity = contextRef.get();

        // Removal happens only while the activity is at least CREATED; otherwise fragment stays
        // set.
        if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                            .setCustomAnimations(0, 0, 0, 0)
                            .remove(fragment)
                            .commitNow();
            fragment = null;
        }
    }
}
