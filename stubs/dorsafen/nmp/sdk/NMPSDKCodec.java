// Stand-in for the NMP player SDK's dorsafen.nmp.sdk.NMPSDKCodec (proprietary, no registry serves
// it): the optional codecs, each one bit of the enabled-codecs mask.
package dorsafen.nmp.sdk;

public enum NMPSDKCodec {
    VIDEO_HEVC(1);

    private final int value;

    NMPSDKCodec(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
