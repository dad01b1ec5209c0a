/*
 * Empty settings type; an instance is taken by NmpVideoPlayer's constructor.
 */
package app.video.player2;

public class PlayerConfig {

}
