// Stand-in for the NMP player SDK's dorsafen.nmp.sdk.info.DeviceCPU (proprietary, no registry
// serves it): what the device's processor offers, read by populateInfo.
package dorsafen.nmp.sdk.info;

import android.os.Build;

public class DeviceCPU {
    public int cores;
    public String abi = "";

    public DeviceCPU() {
    }

    public void populateInfo() {
        cores = Runtime.getRuntime().availableProcessors();
        abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
