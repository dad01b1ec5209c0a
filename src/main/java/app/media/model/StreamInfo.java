/*
 * Serializable description of how to play a stream: its URL, token, player provider, subtitle
 * tracks, license URL and CDN hosts. It stands apart from MediaContent, which keeps its own
 * licenseUrl.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public class StreamInfo implements Serializable {

    public enum PlayerProvider {
        DORSAFEN,
        DAILYMOTION,
        PREFERENCE,
        NONE
    }

    public final String url;

    public final String token;

    public final PlayerProvider provider;

    public final List<String> subtitleTracks;

    public final String licenseUrl;

    public final List<String> cdnHosts;

    // drmProtected, drmType and quality are accepted but not stored.
    public StreamInfo(String url,
                      String token,
                      List subtitleTracks,
                      boolean drmProtected,
                      String licenseUrl,
                      String drmType,
                      String quality,
                      List cdnHosts,
                      PlayerProvider provider,
                      StreamInfoMarker marker) {
        // The two lists are stored as passed, without a copy, and the marker argument is not kept.
        this.url = url;
        this.token = token;
        this.subtitleTracks = subtitleTracks;
        this.licenseUrl = licenseUrl;
        this.cdnHosts = cdnHosts;
        this.provider = provider;
    }
}
