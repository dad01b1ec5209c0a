/*
 * Enumerates the two player kinds, NMP and ANDROID.
 */
package app.video.player2;

public enum PlayerType {
    NMP, ANDROID
}
