/*
 * Requests the account's currently acquired content, converts the response into an ItemList and
 * stores that list's itemId as the session token. loadConfig reads the account uid and token from
 * SessionStore for the request. toConfigResult maps the envelope, and requireEnabled rejects lists
 * not marked selected. saveConfig writes to the same store, so a later loadConfig sends the newly
 * saved token.
 */
package app.content.factory;

import app.account.store.SessionStore;
import app.account2.ItemList;
import app.network.api.AcquiredContentService;
import app.push.error.ApiException;
import app.push.mapper.LoginMapper;
import app.entitlement.model.EntitlementRecord;
import app.search.envelope.ListEnvelope;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

public final class ConfigRepository {
    public AcquiredContentService configService;
    public LoginMapper configMapper;
    public SessionStore settingsStore;

    public ConfigRepository(AcquiredContentService configService, LoginMapper configMapper, SessionStore settingsStore) {
        this.configService = configService;
        this.configMapper = configMapper;
        this.settingsStore = settingsStore;
    }

    public SingleSource loadConfig() {
        String user = settingsStore.getAccountUid();
        String type = "CURRENT";
        // The locale is fixed, and lower-casing turns it into "en_gb" before it is sent.
        String locale = "en_GB".toLowerCase();
        String authToken = settingsStore.getToken();
        return configService.getAcquiredContent(user, type, locale, authToken);
    }

    public void saveConfig(ItemList config) {
        settingsStore.setToken(config.itemId);
    }

    /**
     * Fails with CODE_114 when selected is false; otherwise it passes the same list through
     * unchanged.
     */
    public static SingleSource requireEnabled(ItemList configs) {
        if (!configs.selected) {
            return Single.error(ApiException.create(ApiException.ApiCode.CODE_114));
        }
        return Single.just(configs);
    }

    /**
     * Each EntitlementRecord becomes a ListItem of expiryDate and purchasedItemOriginKey, with
     * nulls turned into empty strings. A null result list yields no items, and a null token
     * becomes an empty string.
     */
    public ItemList toConfigResult(ListEnvelope result) {
        ArrayList entries = new ArrayList();
        List<EntitlementRecord> items = result.result;
        String fallback = "";
        if (items != null) {
            for (EntitlementRecord item : items) {
                String contentId = item.expiryDate;
                if (contentId == null) {
                    contentId = "";
                }
                String name = item.purchasedItemOriginKey;
                if (name == null) {
                    name = "";
                }
                entries.add(new ItemList.ListItem(contentId, name, null));
            }
        }
        new ArrayList();
        String token = result.token;
        String resolvedToken = token != null ? token : fallback;
        // A status of "0" marks the list as enabled
        boolean enabled = "0".equals(result.resultCode);
        return new ItemList(resolvedToken, enabled, entries, null);
    }
}
