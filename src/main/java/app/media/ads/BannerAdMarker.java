/*
 * The private constructor leaves null as the only value callers can pass.
 */
package app.media.ads;

/**
 * Marker type of the BannerAd constructor's last parameter; callers pass null.
 */
public final class BannerAdMarker {

    private BannerAdMarker() {}
}
