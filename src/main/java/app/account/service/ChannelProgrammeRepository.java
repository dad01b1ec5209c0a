/*
 * Turns a remote programme listing into a list of VodContent for the ProviderApi. getProviders
 * asks the channel data source of the held ChannelListMapper for nodes and unwraps the result into
 * a list of ProgrammeContent. It converts each item through toProgramme and gathers the results
 * back into one list. toProgramme reads its media, node, product and root data only from the first
 * entry of the programme's technicals list, so later entries are ignored. Both fields are set by
 * the constructor, and a null one makes the matching method throw a NullPointerException.
 */
package app.account.service;

import android.text.TextUtils;

import app.content.factory.ChannelListMapper;
import app.data.api.ProviderApi;
import app.log.Logger;
import app.media.model.VodContent;
import app.push.mapper.ContentMapper;
import tv.content.model.CatalogItem;
import tv.content.model.MediaFile;
import tv.content.model.MediaFileSummary;
import tv.content.model.PlaylistInfo;
import tv.content.model.Product;
import tv.content.model.ProgrammeContent;
import tv.content.model.VodItem;

import f.d.c.a.j0.a.z0;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelProgrammeRepository implements ProviderApi {

    public ChannelListMapper remote;

    public ContentMapper converter;

    public ChannelProgrammeRepository(ChannelListMapper remoteDataSource, ContentMapper catalogConverter) {
        remote = remoteDataSource;
        converter = catalogConverter;
    }

    @Override
    public io.reactivex.Single<List<VodContent>> getProviders(String query) {
        ChannelListMapper remoteSource = remote;
        if (remoteSource == null) {
            // throw null throws a NullPointerException, so a missing mapper fails as soon as
            // getProviders is called, before any Single is returned.
            throw null;
        }
        // Only the first slash is removed, and only when the query begins with one: "/movies/new"
        // becomes "movies/new". replaceFirst takes a regular expression, but a single slash has no
        // special meaning in one.
        if (query.startsWith("/")) {
            query = query.replaceFirst("/", "");
        }
        // getNodes is called with the arguments 0 and 9999. The list is then flattened so each
        // ProgrammeContent passes through toProgramme on its own, and toList collects the results
        // into one list again. onErrorReturn logs any failure from the fetch or the mapping and
        // replaces it with an empty list, so subscribers never receive an error.
        return remoteSource.channelDataSource.getNodes(query, 0, 9999).map(ChannelListMapper::channelsOrEmpty).toFlowable().flatMap(list -> Flowable.fromIterable((List<ProgrammeContent>) list)).map(this::toProgramme).toList().onErrorReturn((Throwable e) -> {
            Logger.info("a0", e);
            return new ArrayList();
        });
    }

    // Media, node and product data are taken from the first technical entry.
    public VodContent toProgramme(ProgrammeContent remote) {
        ContentMapper dataSource = this.converter;
        if (dataSource == null) {
            throw null;
        }
        // products becomes the first technical's product list, or an empty list when there are no
        // technicals or that list is null or empty. It feeds only the downloadable id list built
        // below.
        List<Product> products = null;
        List<CatalogItem> technicals = remote.technicals;
        if (technicals != null && !technicals.isEmpty()) {
            products = technicals.get(0).products;
            if (products == null || products.isEmpty()) {
                products = new ArrayList();
            }
        }
        if (products == null) {
            products = new ArrayList();
        }
        List<String> audios2 = new ArrayList<>();
        List<String> keywords = new ArrayList<>();
        List<String> nodeRefs = new ArrayList<>();
        // The id, description, directors, actors and dates below fall back to "" or a new empty
        // list when missing, so VodContent gets no null for them.
        String id = remote.id;
        String id4 = id != null ? id : "";
        String title = z0.D1(remote.title);
        String description = remote.description;
        String description2 = description != null ? description : "";
        List<String> promoImages = remote.promoImages;
        String image = z0.E1(promoImages != null && !promoImages.isEmpty() ? promoImages.get(0) : "");
        long duration = remote.duration;
        List<String> directors = remote.directors;
        if (directors == null) {
            directors = new ArrayList<>();
        }
        List<String> actors = remote.actors;
        if (actors == null) {
            actors = new ArrayList<>();
        }
        String synopsis = remote.synopsis;
        if (synopsis == null) {
            synopsis = "";
        }
        // The synopsis falls back to the description when it is null or empty. When both are null
        // the result is "".
        if (TextUtils.isEmpty(synopsis)) {
            String synopsis2 = remote.description;
            synopsis = synopsis2 != null ? synopsis2 : "";
        }
        boolean isRoot = false;
        String startTime = remote.programmeStartDate;
        if (startTime == null) {
            startTime = "";
        }
        String endTime = remote.programmeEndDate;
        if (endTime == null) {
            endTime = "";
        }
        List<CatalogItem> technicals2 = remote.technicals;
        // The playlist name prefers playlistName.fileName and falls back to
        // harmonicOsPlaylistName.fileName. It stays "" when the first technical, its media or both
        // file names are missing.
        String playlistName = "";
        if (technicals2 != null && !technicals2.isEmpty()) {
            CatalogItem technical = technicals2.get(0);
            if (technical != null) {
                PlaylistInfo media = technical.media;
                if (media != null) {
                    MediaFileSummary pName = media.playlistName;
                    MediaFile hosMediaFile = media.harmonicOsPlaylistName;
                    if (pName != null && pName.fileName != null) {
                        playlistName = pName.fileName;
                    } else if (hosMediaFile != null && hosMediaFile.fileName != null) {
                        playlistName = hosMediaFile.fileName;
                    }
                }
            }
        }
        // The DRM id follows the same preference order as the playlist name, but each source is
        // chosen by its own drmId. The name and the id can therefore come from different files,
        // for example the name from harmonicOsPlaylistName and the id from playlistName.
        String drmToken = "";
        List<CatalogItem> technicals3 = remote.technicals;
        if (technicals3 != null && !technicals3.isEmpty()) {
            CatalogItem technical2 = technicals3.get(0);
            if (technical2 != null) {
                PlaylistInfo media2 = technical2.media;
                if (media2 != null) {
                    MediaFileSummary pName2 = media2.playlistName;
                    MediaFile hosMediaFile2 = media2.harmonicOsPlaylistName;
                    if (pName2 != null && pName2.drmId != null) {
                        drmToken = pName2.drmId;
                    } else if (hosMediaFile2 != null && hosMediaFile2.drmId != null) {
                        drmToken = hosMediaFile2.drmId;
                    }
                }
            }
        }
        // Walks technicals[0].products[0].vodItems[0].nodeRefs[0]. It stops at the first null or
        // empty step and leaves "" in that case.
        String str = "";
        List<CatalogItem> technicals4 = remote.technicals;
        if (technicals4 != null && !technicals4.isEmpty()) {
            CatalogItem technical3 = technicals4.get(0);
            if (technical3 != null) {
                List<Product> products_cataloguetem = technical3.products;
                if (products_cataloguetem != null && !products_cataloguetem.isEmpty()) {
                    Product product = products_cataloguetem.get(0);
                    if (product != null) {
                        List<VodItem> vods = product.vodItems;
                        if (vods != null && !vods.isEmpty()) {
                            VodItem vod = vods.get(0);
                            if (vod != null) {
                                List<String> nodeRefs_vod = vod.nodeRefs;
                                if (nodeRefs_vod != null && !nodeRefs_vod.isEmpty() && nodeRefs_vod.get(0) != null) {
                                    str = nodeRefs_vod.get(0);
                                }
                            }
                        }
                    }
                }
            }
        }
        String node = str;
        String str2 = remote.serviceLongName;
        String service = str2 != null ? str2 : "";
        // Collects the id of every product from the first technical and skips null ids, so an
        // empty product list yields an empty result. The list is handed on as an unmodifiable
        // view.
        List<String> ids = new ArrayList();
        for (Product product2 : products) {
            String id5 = product2.id;
            if (id5 != null) {
                ids.add(id5);
            }
        }
        List<String> downloadable = Collections.unmodifiableList(ids);
        List<CatalogItem> technicals5 = remote.technicals;
        // isRoot is true only when the first technical's media has a harmonicOsPlaylistName,
        // whether or not that entry has a file name.
        if (technicals5 != null && !technicals5.isEmpty()) {
            CatalogItem technical4 = technicals5.get(0);
            if (technical4 != null) {
                PlaylistInfo media3 = technical4.media;
                if (media3 != null) {
                    isRoot = media3.harmonicOsPlaylistName != null;
                }
            }
        }
        // The literal 0, "" and null arguments are the same for every programme. Only the values
        // derived above vary.
        VodContent vodContent = new VodContent(id4, title, description2, image, duration, 0, directors, actors, synopsis, startTime, endTime, 0, 0, playlistName, drmToken, node, service, "", "", downloadable, isRoot, null);
        // playable is set after construction, and it is true for every programme mapped here.
        vodContent.playable = true;
        return vodContent;
    }
}
