/*
 * Declares no members, so implementing it only tags a class, as DaoHolder does.
 */
package app.database;

public interface DaoMarker {}
