// Stand-in for the PAK DRM SDK's dorsafen.cpak.api.PakCoreAndroidPlatformParameters (proprietary,
// no registry serves it): the Android context, the operator vault and the user store directory.
package dorsafen.cpak.api;

import android.content.Context;

import java.io.File;

public class PakCoreAndroidPlatformParameters extends PakCorePlatformParameters {
    static final String DEVICE_ID_FILE = "pak_device_id";

    private Context context;
    private byte[] operatorVaultBuffer;
    private String userStoreFilePath;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOperatorVaultBuffer(byte[] operatorVaultBuffer) {
        this.operatorVaultBuffer = operatorVaultBuffer;
    }

    public void setUserStoreFilePath(String userStoreFilePath) {
        this.userStoreFilePath = userStoreFilePath;
    }

    Context getContext() {
        return context;
    }

    byte[] getOperatorVaultBuffer() {
        return operatorVaultBuffer;
    }

    /** The file holding the device id, or null when no user store directory is set. */
    File getDeviceIdFile() {
        return userStoreFilePath == null ? null : new File(userStoreFilePath, DEVICE_ID_FILE);
    }

    @Override
    void eraseUserStore() {
        File file = getDeviceIdFile();
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
