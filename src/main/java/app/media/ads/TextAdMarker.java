/*
 * The private constructor leaves null as the only value callers can pass.
 */
package app.media.ads;

/**
 * Marker type of the TextAd constructor's last parameter; callers pass null.
 */
public final class TextAdMarker {

    private TextAdMarker() {}
}
