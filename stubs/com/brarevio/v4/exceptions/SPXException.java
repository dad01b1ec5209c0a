// Stand-in for the SpotX video-ad SDK's com.brarevio.v4.exceptions.SPXException (not served by any
// registry): the SDK's checked exception.
package com.brarevio.v4.exceptions;

public class SPXException extends Exception {
    public SPXException(String message, Throwable cause) {
        super(message, cause);
    }
}
