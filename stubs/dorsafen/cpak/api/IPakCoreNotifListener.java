// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.IPakCoreNotifListener (proprietary, no registry
// serves it): told when the state it listens to changes.
package dorsafen.cpak.api;

public interface IPakCoreNotifListener {
    void onNotification();
}
