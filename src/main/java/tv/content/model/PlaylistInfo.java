/*
 * Pairs a full MediaFile, with an int frameDuration, and a MediaFileSummary that keeps
 * frameDuration as a string.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

public final class PlaylistInfo {

    @SerializedName("AV_HarmonicOSPlaylistName")    public MediaFile harmonicOsPlaylistName;
    @SerializedName("AV_PlaylistName")              public MediaFileSummary playlistName;
}
