/*
 * Covers the DRM agent as the app runs it: after sign-in the SDK is set up and needs initialising,
 * and a relaunch of the signed-in user makes it READY. With a content id and the session token as
 * provider id, opening a DRM session triggers a licence request that the backend refuses, leaving
 * the session without entitlement.
 */
package app.drm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static support.AppDriver.signIn;
import static support.AppDriver.waitUntil;
import static support.PlayerSteps.component;
import static support.PlayerSteps.relaunchSignedIn;

import app.account.store.SessionStore;
import app.settings.AppPreferences;

import dorsafen.cpak.api.PakCore;
import dorsafen.cpak.api.PakCoreDrmAgent;
import dorsafen.cpak.api.PakCoreDrmEntitlement;
import dorsafen.cpak.api.PakCoreDrmSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The DRM agent: the SDK set up, the device signed on and initialised, and the licence asked for (and refused). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DrmAgentTest {

    @Before
    public void firstRunDone() {
        // Runs before each test, ahead of any sign-in.
        AppPreferences.INSTANCE.isFirstConnection();
    }

    @Test
    public void signOnOfASignedInUserInitialisesTheDrmAgent() {
        signIn("budi.santoso", "Budi#2024");
        DrmAgentHost drm = component().drmAgentHost();
        // the SDK is set up: the device has its id from the PAK user store
        assertFalse(drm.getDeviceId2().isEmpty());
        assertEquals(PakCoreDrmAgent.EPakState.INITIALIZATION_REQUIRED, drm.getState2());

        // the launch of a signed-in user signs the device on and hands the server's payload to the agent
        relaunchSignedIn();
        // Only the signed-in launch's sign-on moves the agent from INITIALIZATION_REQUIRED to
        // READY.
        assertEquals(PakCoreDrmAgent.EPakState.READY, drm.getState2());
    }

    @Test
    public void licenceOfAContentIsAskedForAndRefused() {
        signIn("budi.santoso", "Budi#2024");
        relaunchSignedIn();
        DrmAgentImpl drm = (DrmAgentImpl) component().drmAgentHost();
        // as the player does before it opens the stream
        drm.setContentId("vod-003");
        drm.setProviderId(((SessionStore) component().storeProvider.get()).getToken());

        // the player SDK opens the protected stream's DRM session: the agent asks for the licence
        PakCoreDrmSession session = PakCore.getInstance().getDrmAgent().openSession("vod-003", "Title");
        // The answer arrives asynchronously, so the test polls the log under tag "l" for the
        // failure line.
        waitUntil("the licence answer", () -> ShadowLog.getLogsForTag("l").stream()
                .anyMatch(log -> log.msg.contains("NormalGetLicense failed. Content Id : vod-003")));
        // The agent holds the very entitlement object the session reports, not a copy.
        assertSame(session.getRelatedDrmEntitlement(), drm.entitlement);
        assertEquals(PakCoreDrmEntitlement.EEntitlementState.NO_ENTITLEMENT, session.getRelatedDrmEntitlement().getState());
        // A refused licence leaves NO_ENTITLEMENT on the entitlement and DENIED_NO_LICENSE on the
        // session's access.
        assertEquals(PakCoreDrmSession.EAccess.DENIED_NO_LICENSE, session.getAccess());
    }
}
