// Stand-in for the NMP player SDK's dorsafen.nmp.sdk.calibration.DeviceCalibrationPreset
// (proprietary, no registry serves it): the calibration presets read from the app's profiles JSON.
// It knows none of the SDK's device profiles: no bitrate cap, no hardware decoder profile, and the
// codecs the JSON lists under "codecs".
package dorsafen.nmp.sdk.calibration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import dorsafen.nmp.sdk.info.DeviceCPU;

public class DeviceCalibrationPreset {
    private final List<String> codecList = new ArrayList<>();

    public DeviceCalibrationPreset() {
    }

    /** Reads the configuration; false when it is not a JSON object. */
    public boolean parseJSONData(String json) {
        try {
            JSONObject config = new JSONObject(json);
            codecList.clear();
            JSONArray codecs = config.optJSONArray("codecs");
            if (codecs != null) {
                for (int i = 0; i < codecs.length(); i++) {
                    codecList.add(codecs.getString(i));
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The bitrate cap for the device; 0 means none. */
    public int calibrateDevice(DeviceCPU cpu) {
        return 0;
    }

    public boolean foundHardwareDecoderProfile() {
        return false;
    }

    public Iterable<String> getCodecList() {
        return codecList;
    }
}
