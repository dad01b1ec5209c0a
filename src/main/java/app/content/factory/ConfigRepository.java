package app.content.factory;

import app.account.store.SessionStore;
import app.account2.ItemList;
import app.network.api.AcquiredContentService;
import app.push.error.ApiException;
import app.push.mapper.LoginMapper;
import app.search.ContentItem;
import app.search.envelope.ListEnvelope;

import io.reactivex.t;
import io.reactivex.x;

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

    /**
     * Requests current acquired content with the stored uid and token; the locale is always
     * "en_gb".
     */
    public x loadConfig() {
        String user = settingsStore.getAccountUid();
        String type = "CURRENT";
        String locale = "en_GB".toLowerCase();
        String authToken = settingsStore.getToken();
        return configService.getAcquiredContent(user, type, locale, authToken);
    }

    public void saveConfig(ItemList config) {
        settingsStore.setToken(config.token);
    }

    /**
     * A disabled list fails with CODE_114; enabled lists pass through unchanged.
     */
    public static x requireEnabled(ItemList configs) {
        if (!configs.enabled) {
            return t.g(ApiException.create(ApiException.ApiCode.CODE_114));
        }
        return t.l(configs);
    }

    /**
     * Null ids and names become ""; a null item list gives an empty entry list, and a null token
     * becomes "".
     */
    public ItemList toConfigResult(ListEnvelope result) {
        ArrayList entries = new ArrayList();
        List<ContentItem> items = result.items;
        String fallback = "";
        if (items != null) {
            for (ContentItem item : items) {
                String contentId = item.contentId;
                if (contentId == null) {
                    contentId = "";
                }
                String name = item.name;
                if (name == null) {
                    name = "";
                }
                entries.add(new ItemList.Item(contentId, name, null));
            }
        }
        new ArrayList();
        String token = result.token;
        String resolvedToken = token != null ? token : fallback;
        // A status of "0" marks the list as enabled
        boolean enabled = "0".equals(result.status);
        return new ItemList(resolvedToken, enabled, entries, null);
    }
}
