package app.drm.agent;

/**
 * Resource ids for the DRM agent.
 */
public final class DrmResources {
    // Raw resource holding the operator vault
    public static final int opvault = 2131623936;
}
