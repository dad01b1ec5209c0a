/*
 * Lists navigation nodes, either the children of a given parent or the root nodes, as StreamInfo
 * items. getPlaylist builds a ProgrammeQuery and queries nodeSearchService, and
 * ListUtils.nonNullList handles the returned list. Each node is then converted with toNodeModel,
 * and only the nodes that pass isTypedNode are kept. Failures in the fetch or in the conversion
 * stage are logged under the tag "p" and become an empty list, so this method returns no error.
 */
package app.account.service;

import app.account.store.ItemList;
import app.content.factory.ListUtils;
import app.data.api.PlaylistApi;
import app.database.DaoMarker;
import app.epg.query.NestedList;
import app.epg.query2.ProgrammeQuery;
import app.log.Logger;
import app.media.model.StreamInfo;
import app.network.api.VodService;
import app.push.mapper.ContentMapper;
import tv.content.model.NavigationNode;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class NodeSearchRepositoryImpl implements PlaylistApi {
    public ItemList localCache;
    public VodService nodeSearchService;
    public ContentMapper resourceProvider;

    public NodeSearchRepositoryImpl(VodService nodeSearchService, ContentMapper resourceProvider, DaoMarker cache, ItemList config) {
        this.nodeSearchService = nodeSearchService;
        this.resourceProvider = resourceProvider;
        this.localCache = config;
    }

    @Override
    public Single<List<StreamInfo>> getPlaylist(String urlId, int urlId1, boolean urlId2) {
        // With no positive count and no root request, an empty list is returned at once without
        // any request; for example, ("abc", 0, false) returns [] while ("abc", 0, true) still runs
        // the query.
        if (urlId1 <= 0 && !urlId2) {
            return Single.just(new ArrayList<>());
        } else {
            ProgrammeQuery query = new ProgrammeQuery();
            // A root query sets only root; otherwise only parent is set, and a null id is sent as
            // "".
            if (urlId2) {
                query.root = urlId2;
            } else {
                query.parent = urlId != null ? urlId : "";
            }
            return nodeSearchService.getVodNodes(query, new NestedList("nodeOrder", 1), null, 0, 9999)
                    .map(ListUtils::nonNullList)
                    .onErrorReturn(e -> {
                        Logger.info("p", e);
                        return new ArrayList<>();
                    })
                    .toFlowable().flatMap(list -> Flowable.fromIterable((List<NavigationNode>) list))
                    .map(this::toNodeModel).filter(NodeSearchRepositoryImpl::isTypedNode)
                    .toList().onErrorReturn(e -> {
                        Logger.info("p", e);
                        return new ArrayList<>();
                    });
        }
    }

    /**
     * Keeps a node unless its provider is PlayerProvider.NONE.
     */
    public static boolean isTypedNode(StreamInfo node) {
        return node.provider != StreamInfo.PlayerProvider.NONE;
    }

    /**
     * Null fields become "" or an empty list, so StreamInfo never gets nulls for them. The
     * provider is always DORSAFEN.
     */
    public StreamInfo toNodeModel(NavigationNode node) {
        StreamInfo.PlayerProvider provider = StreamInfo.PlayerProvider.DORSAFEN;
        new ArrayList<>();
        new ArrayList<>();
        StreamInfo.PlayerProvider defaultProvider = StreamInfo.PlayerProvider.DORSAFEN;
        String nodeId = node.nodeId;
        String id = nodeId == null ? "" : nodeId;
        String name = node.title;
        String title = name == null ? "" : name;
        List<String> categories = node.children;
        List list = categories == null ? new ArrayList<>() : categories;
        boolean leaf = node.root;
        String image = node.recommendationQuery;
        String imageValue = image == null ? "" : image;
        String description = node.localizedTitle;
        String descriptionValue = description == null ? "" : description;
        String link = node.barkerChannelRef;
        String linkValue = link == null ? "" : link;
        List<String> channels = node.promoImages;
        List channelList = channels == null ? new ArrayList<>() : channels;
        // The last constructor argument is always null.
        return new StreamInfo(id, title, list, leaf, imageValue, descriptionValue, linkValue, channelList, provider, null);
    }
}
