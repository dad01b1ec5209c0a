// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCorePlatformParameters (proprietary, no
// registry serves it): the platform parameters the core starts with.
package dorsafen.cpak.api;

public abstract class PakCorePlatformParameters {
    /** Erases what the core stored for this platform. */
    abstract void eraseUserStore();
}
