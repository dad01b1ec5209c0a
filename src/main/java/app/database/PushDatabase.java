/*
 * Declares an empty public class with no fields or methods.
 */
package app.database;

public class PushDatabase {
}
