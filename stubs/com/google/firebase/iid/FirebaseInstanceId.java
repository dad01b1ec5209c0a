package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for Firebase Instance ID, whose registration token only Google Play services and the
 * Firebase servers can hand out (neither exists here). It compiles over the library's class of the
 * same name (stubs/ is compiled after the AARs' classes are unpacked) and keeps the members the app
 * calls: one instance, whose id and registration token are made once, at random, and kept for the
 * life of the process, as the device keeps them until the app's data is cleared.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        SecureRandom random = new SecureRandom();
        byte[] idBytes = new byte[8];
        byte[] tokenBytes = new byte[96];
        random.nextBytes(idBytes);
        random.nextBytes(tokenBytes);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        id = encoder.encodeToString(idBytes);
        token = id + ":" + encoder.encodeToString(tokenBytes);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    /**
     * Never null here, unlike Firebase, which returns null until a token has been issued.
     */
    public String getToken() {
        return token;
    }

    /**
     * Completes at once and never fails, unlike Firebase's task, which waits on its servers.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
