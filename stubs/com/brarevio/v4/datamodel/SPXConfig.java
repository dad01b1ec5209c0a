// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.datamodel.SPXConfig (not served by any
// registry): the SDK's settings; here only the Moat partner code.
package com.brarevio.v4.datamodel;

public class SPXConfig {
    private final String moatPartnerCode;

    public SPXConfig(String moatPartnerCode) {
        this.moatPartnerCode = moatPartnerCode;
    }

    public String getMoatPartnerCode() {
        return moatPartnerCode;
    }
}
