/*
 * Holds the UrlService and SessionStore given to its constructor and has no behavior of its own.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.network.api.UrlService;

public final class ConfigHolder {
    public UrlService config;
    public SessionStore logger;

    public ConfigHolder(UrlService config, SessionStore logger) {
        this.config = config;
        this.logger = logger;
    }
}
