/*
 * Turns a link-manager response into Link values. toFlowable emits each group from linkManagers,
 * toChannelItem maps one group to a Link, and emptyOnError logs a failure and hands back an empty
 * list in place of the result.
 */
package app.content.factory;

import app.log.Logger;
import app.model.Link;
import app.network.api.UrlFetchService;
import app.push.mapper.SeasonMapper;
import app.remote.model.LinkManagerRoot;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public final class ChannelRepository {
    public UrlFetchService service;
    public SeasonMapper store;

    public ChannelRepository(UrlFetchService service, SeasonMapper store) {
        this.service = service;
        this.store = store;
    }

    public static Publisher toFlowable(LinkManagerRoot channels) {
        return Flowable.fromIterable(channels.linkManagers);
    }

    /**
     * The group id becomes the title, and a null id becomes an empty string; the url is also empty
     * when items has no entries or when that entry's value is null.
     */
    public Link toChannelItem(LinkManagerRoot.LinkGroup channelItem) {
        String name = channelItem.id;
        String title = name == null ? "" : name;
        List<LinkManagerRoot.LinkItem> links = channelItem.items;
        // Only the first entry of the group supplies the link value
        String url = !links.isEmpty() && links.get(0).value != null ? links.get(0).value : "";
        return new Link(title, url);
    }

    public static List emptyOnError(Throwable it) {
        Logger.info("n3", it);
        return new ArrayList();
    }
}
