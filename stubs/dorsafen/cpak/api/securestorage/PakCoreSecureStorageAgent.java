// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.securestorage.PakCoreSecureStorageAgent
// (proprietary, no registry serves it): the secure-storage extension; the app only keeps it.
package dorsafen.cpak.api.securestorage;

import dorsafen.cpak.api.PakCoreExtension;

public class PakCoreSecureStorageAgent implements PakCoreExtension {
}
