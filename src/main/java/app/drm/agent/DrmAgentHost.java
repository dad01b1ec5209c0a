/*
 * Declares the DRM agent contract: initialise it with a server payload, read its device id, state
 * and initialisation payload, set the target content and provider, and release it.
 */
package app.drm.agent;

import android.content.Context;

import dorsafen.cpak.api.PakCoreDrmAgent;

public interface DrmAgentHost {
    String getDeviceId2();

    String getInitializationPayload();

    PakCoreDrmAgent.EPakState getState2();

    void initialize(String payload);

    void release(Context context);

    void setContentId(String contentId);

    void setProviderId(String providerId);
}
