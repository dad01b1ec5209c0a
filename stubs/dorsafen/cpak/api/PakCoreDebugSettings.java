// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCoreDebugSettings (proprietary, no registry
// serves it): the log provider and the most detailed level passed to it.
package dorsafen.cpak.api;

public class PakCoreDebugSettings {
    /** Lower ordinals are more important; a line passes when its level does not exceed the set one. */
    public enum EPakCoreDebugLevel {
        ERROR,
        WARNING,
        INFO,
        DEBUG
    }

    private IPakCoreLogProvider logProvider;
    private EPakCoreDebugLevel level = EPakCoreDebugLevel.ERROR;

    public void setLogProvider(IPakCoreLogProvider logProvider) {
        this.logProvider = logProvider;
    }

    public void setLevel(EPakCoreDebugLevel level) {
        this.level = level;
    }

    void log(EPakCoreDebugLevel lineLevel, String message) {
        IPakCoreLogProvider provider = logProvider;
        if (provider != null && lineLevel.ordinal() <= level.ordinal()) {
            provider.log(lineLevel, message);
        }
    }
}
