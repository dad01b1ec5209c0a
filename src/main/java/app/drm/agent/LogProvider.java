/*
 * Bridges the PAK core's logging interface onto Logger, picking one of three Logger methods for
 * each message's level. The Context given to the constructor is kept but never read when logging.
 */
package app.drm.agent;

import android.content.Context;

import app.log.Logger;

import dorsafen.cpak.api.IPakCoreLogProvider;
import dorsafen.cpak.api.PakCoreDebugSettings;

/**
 * Forwards the PAK core's log lines to the app's Logger, at the matching level.
 */
public class LogProvider implements IPakCoreLogProvider {
    public static final String TAG = "PakCore";
    /**
     * Shared by every core instance; created once by DrmAgentImpl.createInstance.
     */
    public static LogProvider INSTANCE = null;

    public Context context;

    public LogProvider(Context context) {
        this.context = context;
    }

    @Override
    public void log(PakCoreDebugSettings.EPakCoreDebugLevel level, String message) {
        switch (level) {
            case ERROR:
                Logger.error(TAG, null, message);
                return;
            case WARNING:
                Logger.warn(TAG, message);
                return;
            // Any level other than ERROR or WARNING, including more detailed ones, goes to debug.
            default:
                Logger.debug(TAG, message);
                return;
        }
    }
}
