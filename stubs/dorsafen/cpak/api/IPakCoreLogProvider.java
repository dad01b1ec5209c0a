// Stand-in for the PAK DRM SDK's log-provider interface (proprietary, no registry serves it): the
// core hands its log lines to the provider set in PakCoreDebugSettings.
package dorsafen.cpak.api;

public interface IPakCoreLogProvider {
    void log(PakCoreDebugSettings.EPakCoreDebugLevel level, String message);
}
