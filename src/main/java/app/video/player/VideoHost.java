/*
 * Empty marker type for the video's host; FullscreenOrientationListener casts it to Fragment.
 */
package app.video.player;

public interface VideoHost {}
