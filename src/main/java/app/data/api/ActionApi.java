package app.data.api;

import io.reactivex.b;

/**
 * Actions are sent as a name and value, completing without a result.
 */
public interface ActionApi {
    b performAction(String action, String value);
}
