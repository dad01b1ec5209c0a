/*
 * Declares an Rx Completable call that performs a named action with a string value.
 */
package app.data.api;

import io.reactivex.Completable;

public interface ActionApi {
    Completable performAction(String action, String value);
}
