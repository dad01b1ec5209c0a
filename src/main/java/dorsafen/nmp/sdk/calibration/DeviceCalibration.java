package dorsafen.nmp.sdk.calibration;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import dorsafen.nmp.sdk.NMPLog;
import dorsafen.nmp.sdk.NMPSDKCodec;
import dorsafen.nmp.sdk.info.DeviceCPU;

public class DeviceCalibration {

    public static final String TAG = "DeviceCalibration";

    public static final String HUMAX = "humaxdigital";
    public static final String H1 = "TCC8935_HDMI_DONGLE";
    public static final String H3 = "h3";
    public static final int WIDTH_4K = 3840;
    public static final int HEIGHT_4K = 2160;

    public static final String AVC_VIDEO_MIMETYPE = "video/avc";
    public static final String HEVC_VIDEO_MIMETYPE = "video/hevc";
    public static final String SECURE_PLAYBACK_SUFFIX = ".secure";

    public static int mBuildVersion = Build.VERSION.SDK_INT;
    public static String mManufacturer = Build.MANUFACTURER;
    public static String mModel = Build.MODEL;

    public static int mCodecMask = 0;

    // JSON string description where to find information for Video HEVC
    public static final String JSON_CONFIG_VIDEO_HEVC = "VIDEO_HEVC";

    public static boolean mCanHWDecode = false;

    public static boolean mHWDecodingEnabled = false;
    // Let's do the test of HW decoding capability only once
    public static boolean mHWDecodingCapabilityChecked = false;

    public static int mCalibratedBitrate = 0;

    public static boolean mCalibrationEnabled = true;

    // The prefix of all the software decoders names in the Android system
    public static final String SOFTWARE_DECODER_PREFIX = "omx.google.";

    //JNI interface for DeviceCalibration
    public static native void setCalibrationBitrate(int value);
    public static native void setHardwareDecoding(boolean value);
    public static native void setVideoDecoderName(String decoder);
    public static native void setEnabledCodecs(int mask);

    //different presets depending on the cpu capabilities
    public static DeviceCalibrationPreset gDevCalPreset =  new DeviceCalibrationPreset();
    public static DeviceCPU mCPU = null;

    public static void enable() {
        mCalibrationEnabled = true;
        // Re-pushes the stored bitrate only if one was computed before. A bitrate of 0 means
        // nothing is sent, so the native side keeps its disabled value of 0.
        if (mCalibratedBitrate > 0)
            setCalibrationBitrate(mCalibratedBitrate);
        NMPLog.d(TAG, "leave with : " + mCalibrationEnabled);
    }

    public static void disable() {
        // Set calibration to 0
        mCalibrationEnabled = false;
        // A bitrate of 0 tells the native side that calibration is off. mCalibratedBitrate is kept
        // so that enable() can restore it.
        setCalibrationBitrate(0);
        NMPLog.d(TAG, "leave with : " + mCalibrationEnabled);
    }

    public static boolean isHumaxDongle(){
        // Matches only API 19 with the Humax manufacturer and one of the two model strings, all
        // compared case-insensitively. These devices are treated as hardware capable without any
        // probing.
        return ((mBuildVersion == 19) && mManufacturer.equalsIgnoreCase(HUMAX) &&
                (mModel.equalsIgnoreCase(H1) || mModel.equalsIgnoreCase(H3))) ? true : false;
    }

    /**
     * indicate if hardware decoding is supported by the platform
     * @return true if platform support hardware decoding, otherwise return false
     */
    public static boolean isHWDecodeSupported() {
        // The flag is set before probing, so the result is cached even when it is false. Below API
        // 21 on a device that is not a Humax dongle, mCanHWDecode keeps its initial false because
        // MediaCodecList.getCodecInfos needs API 21.
        if (!mHWDecodingCapabilityChecked) {
            mHWDecodingCapabilityChecked = true;
            if (isHumaxDongle()) {
                mCanHWDecode = true;
            } else if (mBuildVersion >= 21) {
                mCanHWDecode = isHWDecoderAvailable(AVC_VIDEO_MIMETYPE);
            }
        }
        return mCanHWDecode;
    }

    /**
     * get hardware decoding setting state
     * @return true if hardware decoding is set, otherwise return false
     */
    public static boolean isHardwareDecodingEnabled() {
        return mHWDecodingEnabled;
    }

    /**
     * get calibrated bitrate.
     * @return bitrate as integer
     */
    public static int getMaximumBitrate() {
        return mCalibratedBitrate;
    }

    /**
     * get calibration state
     * @return true if the calibration is enabled, otherwise return false
     */
    public static boolean isEnabled() {
        return mCalibrationEnabled;
    }

    public static void enableHardwareDecoding() {
        // When hardware decoding is unsupported, nothing is recalibrated or pushed, and the
        // current decoder state is left as it is.
        if (isHWDecodeSupported()) {
            mCalibratedBitrate = gDevCalPreset.calibrateDevice(mCPU);
            // Only set calibrated bitrate if calibration is enabled
            if (mCalibrationEnabled && gDevCalPreset.foundHardwareDecoderProfile()) {
                NMPLog.i(TAG, "Setting Calibrated Bitrate : " + mCalibratedBitrate);
                setCalibrationBitrate(mCalibratedBitrate);
            } else {
                NMPLog.i(TAG, "Setting Bitrate : 0");
                setCalibrationBitrate(0);
            }
            NMPLog.i(TAG, "Setting Decoder : Hardware (forced)");
            _setHardwareDecoding(true);
        } else {
            NMPLog.w(TAG, "Hardware decoding is not supported on this device");
        }
    }

    public static void disableHardwareDecoding() {
        // This runs with the cached mCPU, which may still be null until setConfiguration has
        // populated it.
        mCalibratedBitrate = gDevCalPreset.calibrateDevice(mCPU);
        // Only set calibrated bitrate if calibration is enabled
        if (mCalibrationEnabled) {
            NMPLog.i(TAG, "Setting Calibrated Bitrate : " + mCalibratedBitrate);
            setCalibrationBitrate(mCalibratedBitrate);
        }
        NMPLog.i(TAG, "Setting Decoder : Software (forced)");
        _setHardwareDecoding(false);
    }

    public static int calibrate(DeviceCPU cpu) {
        NMPLog.always(TAG, "DeviceCalibrationEnabled : " + mCalibrationEnabled);
        mCalibratedBitrate = gDevCalPreset.calibrateDevice(cpu);
        // With calibration disabled, the bitrate is still computed and returned, but neither the
        // native bitrate nor the decoder choice is changed.
        if (mCalibrationEnabled) {
            NMPLog.always(TAG, "Setting Calibrated Bitrate : " + mCalibratedBitrate);
            setCalibrationBitrate(mCalibratedBitrate);
            // The calibration result decides hardware or software decoding, and this replaces any
            // earlier forced choice.
            _setHardwareDecoding(gDevCalPreset.foundHardwareDecoderProfile());
            NMPLog.always(TAG, "Setting Decoder : " + (mHWDecodingEnabled ? "Hardware" : "Software") + " (via calibration)");
        }
        NMPLog.always(TAG, "Leave with : " + mCalibratedBitrate);
        return mCalibratedBitrate;
    }

    public static void _setHardwareDecoding(boolean hwDecoding) {
        NMPLog.i(TAG, "Enter - hwDecoding: " + hwDecoding);
        // The Java flag and the native setting are updated together. This keeps
        // isHardwareDecodingEnabled in step with the native state.
        mHWDecodingEnabled = hwDecoding;
        setHardwareDecoding(mHWDecodingEnabled);
        NMPLog.i(TAG, "Leave");
    }

    // Enable the codecs listed in the JSON configuration of this device
    public static void setCodecFromJsonConfiguration(){
        NMPLog.d(TAG, "Enter");
        // Codecs from the configuration are applied only while calibration is enabled. Entries
        // other than VIDEO_HEVC are ignored.
        if(mCalibrationEnabled){
            for (String codec : gDevCalPreset.getCodecList()) {
                switch (codec) {
                case JSON_CONFIG_VIDEO_HEVC:
                    enableCodec(NMPSDKCodec.VIDEO_HEVC);
                    break;
                default:
                    break;
                }
            }
        }
        NMPLog.d(TAG, "Leave");
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // API only specific to Android JAVA layer
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Build up a single String in a JSON like format that describes the target device.
     * Currently availbale information are :
     *  - Manufacturer
     *  - Model
     *  - Product
     *  - Device
     *  - Board
     *  - Hardware
     */
    public static String getDeviceIdentifiers() {
        // Build values are inserted without escaping. A quote or backslash in any of them yields
        // invalid JSON.
        return ("{\"DeviceIdentifiers\":{\"Manufacturer\":\"" + Build.MANUFACTURER + "\"" +
                ",\"Model\":\"" + Build.MODEL + "\"" +
                ",\"Product\":\"" + Build.PRODUCT + "\"" +
                ",\"Device\":\"" + Build.DEVICE + "\"" +
                ",\"Board\":\"" + Build.BOARD + "\"" + ",\"Hardware\":\"" + Build.HARDWARE + "\"" + "}}");
    }

    public static boolean codecEnabled(NMPSDKCodec codec) {
        NMPLog.i(TAG, "Enter with codec: " + codec);
        boolean ret = false;
        // A codec is enabled when any of its bits are set in the mask.
        if ((mCodecMask & codec.getValue()) > 0) {
            ret = true;
        }
        NMPLog.i(TAG, "Leave, codec enabled: " + (ret ? "true" : "false"));
        return ret;
    }

    public static void disableCodec(NMPSDKCodec codec) {
        NMPLog.i(TAG, "Enter with codec: " + codec);

        // The mask is cleared and pushed to native code only when the codec's bits were set. This
        // avoids a redundant native call.
        if ((mCodecMask & codec.getValue()) > 0) {
            mCodecMask = ((mCodecMask) & (~codec.getValue()));
            NMPLog.d(TAG, "mCodecMask: " +mCodecMask);
            setEnabledCodecs(mCodecMask);
        }

        NMPLog.i(TAG, "Leave");
    }

    public static boolean enableCodec(NMPSDKCodec codec) {
        NMPLog.i(TAG, "Enter with codec: " + codec);

        boolean ret = false;

        // Below Lollipop, no codec can be enabled and the method returns false. This also guards
        // isHWDecoderAvailable, which needs API 21.
        if (mBuildVersion >= Build.VERSION_CODES.LOLLIPOP) {
            switch (codec) {
            case VIDEO_HEVC:
                // HEVC is added to the mask only if a non-software HEVC decoder exists. The mask
                // is only ever OR-ed, so repeating the call is harmless.
                if (isHWDecoderAvailable(HEVC_VIDEO_MIMETYPE)) {
                    mCodecMask = mCodecMask | codec.getValue();
                    NMPLog.d(TAG, "mCodecMask: " +mCodecMask);
                    setEnabledCodecs(mCodecMask);
                    ret = true;
                }
                break;
            default:
                NMPLog.w(TAG, "Codec "+ codec + " is not supported by this device");
                break;
            }
        }

        NMPLog.i(TAG, "Leave with return: " + ret);

        return ret;
    }

    public static boolean setConfiguration(String configuration) {
        boolean ret = false;
        // Only a successful parse triggers calibration. On failure, nothing changes and the method
        // returns false.
        if (gDevCalPreset.parseJSONData(configuration)) {
            // CPU information is gathered once and reused by later calibrations and by the
            // hardware decoding toggles.
            if (mCPU == null) {
                mCPU = new DeviceCPU();
                mCPU.populateInfo();
            }
            calibrate(mCPU);
            setCodecFromJsonConfiguration();
            ret = true;
        }

        return ret;
    }

    /**
     * indicate if hardware decoder is supported by the platform
     * @return true if platform has hardware decoder, otherwise return false
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isHWDecoderAvailable(String mediaType) {
        NMPLog.i(TAG, "Enter with mime type: " + mediaType);
        boolean ret = false;

        // REGULAR_CODECS leaves out the secure-only variants, so this checks that plain playback
        // is available.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            // Only a non-encoder whose name does not start with the Android software prefix counts
            // as hardware. The comparison is on the lowercased name because the prefix constant is
            // lowercase.
            if (!codecInfo.isEncoder() && (!codecInfo.getName().toLowerCase().startsWith(SOFTWARE_DECODER_PREFIX))) {
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase(mediaType)) {
                        ret = true;
                        break;
                    }
                }

                if (ret) {
                    break;
                }
            }
        }

        NMPLog.i(TAG, "Leave with return: " + ret);

        return ret;
    }

    /**
     * \brief Return the most appropriate decoder for a given format.
     *
     * Only HW decoders from the list returned by MediaCodecList are considered.
     * So, it requires Android 5.0 and up (API level 21 and up).
     * The returned HW decoder must support the 'secure-playback' feature; the first one that
     * also supports the 'adaptive-playback' feature is preferred, otherwise the last secure one is returned.
     *
     * If no such HW decoder is available, return a void string, so the player will use the default SW one.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getBestDecoderForMimetype(String mimeType) {
        String codecName = "";

        NMPLog.i(TAG, "Enter with mimeType = " + mimeType);

        // Use MediaCodecList API (only for Android >= 5.0)
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        // Walks every codec, including secure ones, because only ALL_CODECS lists the ".secure"
        // variants. A secure decoder overwrites codecName each time it is found, so without a
        // secure and adaptive match the last secure decoder wins. The first one that is both
        // secure and adaptive stops the loop.
        for (MediaCodecInfo codec : codecInfos) {
            // Select an available suitable HW decoder
            if (codec.isEncoder() || codec.getName().toLowerCase().startsWith(SOFTWARE_DECODER_PREFIX)) {
                continue;
            }

            if (isMimeTypeSupported(codec, mimeType)) {

                String name = codec.getName();
                NMPLog.i(TAG, "codecName " + name + " support " + mimeType);

                // Assumes the type is a video type. For a non-video type, getVideoCapabilities
                // returns null.
                MediaCodecInfo.VideoCapabilities cap = codec.getCapabilitiesForType(mimeType).getVideoCapabilities();
                NMPLog.i(TAG, "Video Capabilites max resolution is " + cap.getSupportedWidths().getUpper() + "x"
                        + cap.getSupportedHeights().getUpper());

                boolean isSecurePlaybackSupported = isFeatureSupported(codec, mimeType, MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
                boolean isAdaptivePlaybackSupported = isFeatureSupported(codec, mimeType, MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);

                if (isSecurePlaybackSupported) {
                    NMPLog.i(TAG, "codec support secure playback");
                    codecName = name;
                    if (isAdaptivePlaybackSupported) {
                        NMPLog.i(TAG, "we love this codec, support both secure and adaptive....");
                        break;
                    }
                }
            }

        }
        NMPLog.i(TAG, "Leave mimeType = " + mimeType + ", codecName = " + codecName);
        return codecName;
    }

    /**
     * Find the best AVC and HEVC hardware decoders and pass their names to the native side
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean setVideoDecoderName() {
        boolean ret = false;

        NMPLog.i(TAG, "Enter");

        String encoderName = getBestDecoderForMimetype(AVC_VIDEO_MIMETYPE);
        String encoderName2 = getBestDecoderForMimetype(HEVC_VIDEO_MIMETYPE);

        // The native side gets "avcName;hevcName", for example "dec.avc;dec.hevc", or "dec.avc;"
        // when no HEVC decoder qualifies. An HEVC decoder alone is never passed on, because the
        // call happens only when an AVC decoder was found.
        if (!encoderName.isEmpty()) {
            encoderName += ";";
            encoderName = encoderName + encoderName2;
            setVideoDecoderName(encoderName);
            ret = true;
        } else {
            NMPLog.w(TAG, "no avc/hevc decoder found, use mimeType to find codec ...");
        }
        NMPLog.i(TAG, "Leave with ret = " + ret);
        return ret;
    }

    // check 'mimeType' is supported by 'codecInfo'
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isMimeTypeSupported(MediaCodecInfo codecInfo, String mimeType) {
        boolean ret = false;
        String type[] = codecInfo.getSupportedTypes();
        for (String s: type) {
            if (s.equalsIgnoreCase(mimeType)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isFeatureSupported(MediaCodecInfo media, String mimeType, String feature) {
        MediaCodecInfo.CodecCapabilities capabilities = media.getCapabilitiesForType(mimeType);
        boolean ret = capabilities.isFeatureSupported(feature);
        NMPLog.i(TAG, "codecName = " + media.getName() + ",mimeType = " + mimeType + "," + feature + " " + ret);
        return ret;
    }
}
