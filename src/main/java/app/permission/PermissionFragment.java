/*
 * Headless fragment that gives PermissionRequester a lifecycle host for runtime permission dialogs
 * and the settings screen, and forwards their results back to it.
 */
package app.permission;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PermissionFragment extends Fragment {

    public PermissionRequester requester;
    public boolean rationale;

    /**
     * Used by the framework on recreation. In that case requester is null and rationale is false,
     * so the forwarding methods do nothing.
     */
    public PermissionFragment() {
    }

    public PermissionFragment(PermissionRequester requester, boolean rationale) {
        this.requester = requester;
        this.rationale = rationale;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2020: returning from the application settings screen
        if (requestCode == 2020 && requester != null) {
            requester.checkAndRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A repeat check made here returns at once while the requester's requested flag is still
        // set.
        if (rationale) {
            requester.checkAndRequest();
        }
    }
}
