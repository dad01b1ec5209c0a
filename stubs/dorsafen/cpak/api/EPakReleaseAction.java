// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.EPakReleaseAction (proprietary, no registry
// serves it): what releasing the core does with the user store.
package dorsafen.cpak.api;

public enum EPakReleaseAction {
    PAK_RELEASE_KEEP_DB,
    PAK_RELEASE_ERASE_DB
}
