// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCoreExtension (proprietary, no registry
// serves it): an extension the core offers once started.
package dorsafen.cpak.api;

public interface PakCoreExtension {
}
