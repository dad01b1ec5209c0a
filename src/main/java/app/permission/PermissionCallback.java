/*
 * Receives outcomes from a PermissionRequester: permissions to ask for again, permissions needing
 * a rationale, or completion of a round.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {

    void requestPermissions(
            List<String> permissions,
            PermissionRequester requester
    );

    void showRationale(
            List<String> permissions,
            PermissionRequester requester
    );

    void onFinished(PermissionRequester requester);
}
