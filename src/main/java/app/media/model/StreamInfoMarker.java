/*
 * The private constructor leaves null as the only value callers can pass.
 */
package app.media.model;

/**
 * Marker type of the StreamInfo constructor's last parameter; callers pass null.
 */
public final class StreamInfoMarker {

    private StreamInfoMarker() {}
}
