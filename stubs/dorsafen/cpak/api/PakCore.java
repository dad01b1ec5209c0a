// Stand-in for the PAK DRM SDK's core, dorsafen.cpak.api.PakCore (a proprietary SDK that no
// registry serves): one in-memory core with its debug settings, platform parameters, extensions
// and DRM agent. It grants no licence (see PakCoreDrmEntitlement.requestLicense).
package dorsafen.cpak.api;

import java.util.ArrayList;
import java.util.List;

import dorsafen.cpak.api.securestorage.PakCoreSecureStorageAgent;

public class PakCore {
    private static PakCore instance;

    private final PakCoreDebugSettings debugSettings = new PakCoreDebugSettings();
    private final PakCoreAndroidPlatformParameters platformParameters = new PakCoreAndroidPlatformParameters();
    private final List<PakCoreExtension> extensions = new ArrayList<>();
    private PakCoreDrmAgent drmAgent;

    private PakCore() {
    }

    /** The live core, or null before createInstance and after releaseInstance. */
    public static synchronized PakCore getInstance() {
        return instance;
    }

    /** Creates the core when there is none; an existing core is kept. */
    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new PakCore();
        }
    }

    /** Releases the core and keeps the user store. */
    public static synchronized void releaseInstance() {
        releaseInstance(EPakReleaseAction.PAK_RELEASE_KEEP_DB);
    }

    /** Releases the core; PAK_RELEASE_ERASE_DB also erases the user store (device id). */
    public static synchronized void releaseInstance(EPakReleaseAction action) {
        if (instance == null) {
            return;
        }
        if (action == EPakReleaseAction.PAK_RELEASE_ERASE_DB) {
            instance.platformParameters.eraseUserStore();
        }
        instance.debugSettings.log(PakCoreDebugSettings.EPakCoreDebugLevel.INFO, "PakCore released: " + action);
        instance = null;
    }

    public PakCoreDebugSettings getDebugSettings() {
        return debugSettings;
    }

    public PakCorePlatformParameters getPlatformParameters() {
        return platformParameters;
    }

    /**
     * Starts the core: fails without an operator vault; otherwise makes the DRM agent and the
     * secure-storage extension.
     */
    public synchronized boolean start() {
        if (drmAgent != null) {
            return true;
        }
        byte[] vault = platformParameters.getOperatorVaultBuffer();
        if (vault == null || vault.length == 0) {
            debugSettings.log(PakCoreDebugSettings.EPakCoreDebugLevel.ERROR, "PakCore start: no operator vault");
            return false;
        }
        drmAgent = new PakCoreDrmAgent(platformParameters, debugSettings);
        extensions.add(new PakCoreSecureStorageAgent());
        debugSettings.log(PakCoreDebugSettings.EPakCoreDebugLevel.INFO, "PakCore started");
        return true;
    }

    public List<PakCoreExtension> getExtensions() {
        return extensions;
    }

    /** The DRM agent, or null before a successful start. */
    public PakCoreDrmAgent getDrmAgent() {
        return drmAgent;
    }
}
