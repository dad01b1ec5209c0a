/*
 * Declares an empty final class with no fields or methods.
 */
package app.push.mapper;

public final class PlaybackMapper {
}
