// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.exceptions.SPXNoAdsException (not served
// by any registry): a load found no ads.
package com.brarevio.v4.exceptions;

public class SPXNoAdsException extends SPXException {
    public SPXNoAdsException(String message, Throwable cause) {
        super(message, cause);
    }
}
