package com.brarevio.v4.exceptions;

public class SPXRuntimeException extends SPXException {

    public final String description;

    /**
     * Constructor with message and cause
     *
     * @param message The exception message
     * @param cause   The throwable which caused the error
     */
    public SPXRuntimeException(String message, Throwable cause) {
        super("SDK controller error: " + message, cause);

        // description keeps the caller's message without the "SDK controller error: " prefix that
        // the superclass message gets.
        description = message;
    }

    /**
     * Constructor with message only
     *
     * @param message The exception message
     */
    public SPXRuntimeException(String message) {
        this(message, null);
    }
}
