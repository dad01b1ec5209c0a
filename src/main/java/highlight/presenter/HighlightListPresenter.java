/*
 * Resolves a tapped highlight into playable content and hands it to the dialog view. select first
 * cancels any earlier request. For a VOD id, it zips the recommendation list with the programme
 * details into one VodContent. For any other platform, it looks up the channel's metadata and zips
 * the channel's schedule streams with that same list to pick the stream matching the channel's
 * video URL. Results pass through SchedulerTransformer and are delivered only while the weakly
 * held view still exists; errors are logged.
 */
package highlight.presenter;

import android.view.View;

import com.alterix.fmx.highlight.HighlightListDialog;

import app.arch.mvp.base.BasePresenter;

import app.account2.ItemList;
import app.log.Logger;
import app.media.ads.AdItem;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.VodContent;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;
import app.usecase.PlaylistUseCase;
import app.usecase.ProgramUseCase;
import app.usecase.RecommendationUseCase;
import app.usecase.ScheduleUseCase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.SingleSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HighlightListPresenter extends BasePresenter<HighlightView> {
    public HighlightView.LoadState loadState;
    /**
     * Holds only the latest select subscription, so a new selection or cancelRequest can dispose
     * it.
     */
    public Disposable disposable;
    public PlaylistUseCase dataRepo;
    public ProgramUseCase detailRepo;
    public ScheduleUseCase channelRepo;
    public RecommendationUseCase epgRepo;

    public HighlightListPresenter(PlaylistUseCase dataRepo, ProgramUseCase detailRepo, ScheduleUseCase channelRepo, RecommendationUseCase epgRepo) {
        loadState = HighlightView.LoadState.NONE;
        this.dataRepo = dataRepo;
        this.detailRepo = detailRepo;
        this.channelRepo = channelRepo;
        this.epgRepo = epgRepo;
    }

    /**
     * Turns a failed recommendation fetch into an empty ItemList so the zip still emits a result.
     */
    public static SingleSource fallbackOnError(Throwable error) {
        Logger.info("o", error);
        List items = new ArrayList();
        items = Collections.emptyList();
        return io.reactivex.Single.just(new ItemList("", true, items, null));
    }

    /**
     * Same empty fallback as fallbackOnError, used by the VOD path.
     */
    public static SingleSource fallbackEmptyOnError(Throwable error) {
        Logger.info("o", error);
        List items = new ArrayList();
        items = Collections.emptyList();
        return io.reactivex.Single.just(new ItemList("", true, items, null));
    }

    /**
     * Uses the first programme detail, so details must hold at least one entry; its playable flag
     * comes from the item list check.
     */
    public static VodContent mergeVodDetail(ItemList itemList, List details) {
        VodContent vod = (VodContent)details.get(0);
        vod.playable = AppUtils.isAllowedByList(itemList, vod);
        return vod;
    }

    public SingleSource loadSelected(LiveContent channel) {
        // The schedule is fetched for the current time and the channel's videoUrl.
        io.reactivex.Single schedule = channelRepo.fetchSchedule(System.currentTimeMillis(), channel.videoUrl, channel);
        io.reactivex.Single recommendations = epgRepo.fetchRecommendations().doOnSuccess((ignored) -> {
        }).onErrorResumeNext(HighlightListPresenter::fallbackOnError);
        BiFunction combiner = (BiFunction<List, ItemList, LiveStream>) (streams, itemList) -> {
            return pickMatching(channel, streams, itemList);
        };
        // Throwing null raises a NullPointerException when the schedule use case returns no
        // Single.
        if(schedule == null) {
            throw null;
        } else {
            // zip emits only after both sources succeed; a recommendation failure has already been
            // replaced by the empty fallback.
            return io.reactivex.Single.zip(schedule, recommendations, combiner);
        }
    }

    /**
     * Scans for the first stream whose videoUrl equals the channel's; a NullPointerException while
     * comparing is logged and the scan moves on.
     */
    public LiveStream pickMatching(LiveContent channel, List streams, ItemList itemList) {
        String videoUrl = channel.videoUrl;
        LiveStream match = null;
        Iterator iterator = streams.iterator();
        while(iterator.hasNext()) {
            LiveStream stream = (LiveStream)iterator.next();
            try {
                if(videoUrl.equals(stream.videoUrl)) {
                    match = stream;
                    break;
                }
            } catch (NullPointerException exception) {
                Logger.error("o", exception, "");
            }
        }
        // The same time-based permission is written to both the chosen stream and the channel.
        match.playable = channel.playable = AppUtils.isAllowedByTime(itemList, channel);
        return match;
    }

    public void select(View view, AdItem.AdPlatform type, String id) {
        cancelRequest();
        // Any platform other than VOD, including null, takes the channel path.
        if(type == AdItem.AdPlatform.VOD) {
            io.reactivex.Single recommendations = epgRepo.fetchRecommendations().doOnSuccess((ignored) -> {
            }).onErrorResumeNext(HighlightListPresenter::fallbackEmptyOnError);
            ProgramUseCase programUseCase = detailRepo;
            io.reactivex.Single details = programUseCase.scheduleSingle(programUseCase.repository.getProviders(id));
            BiFunction combiner = (BiFunction<ItemList, List, VodContent>) HighlightListPresenter::mergeVodDetail;
            if(recommendations == null) {
                throw null;
            } else {
                disposable = io.reactivex.Single.zip(recommendations, details, combiner).compose(new SchedulerTransformer()).subscribe((result) -> {
                    this.onVodSelected(view, (VodContent) result);
                }, (error) -> {
                    Logger.info("o", (Throwable) error);
                });
            }
        } else {
            ScheduleUseCase scheduleUseCase = channelRepo;
            // Metadata is requested for the single id and the first entry is taken as the channel,
            // then flatMapped into loadSelected.
            disposable = scheduleUseCase.scheduleSingle(scheduleUseCase.repository.getMetadataByIds(new String[]{id})).map((channels) -> {
                return (LiveContent)channels.get(0);
            }).flatMap(this::loadSelected).compose(new SchedulerTransformer()).subscribe((result) -> {
                this.onChannelSelected(view, (LiveStream)result);
            }, (error) -> {
                Logger.info("o", (Throwable) error);
            });
        }
    }

    public void cancelRequest() {
        if(disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The view is cast to HighlightListDialog, so only that class can be attached; the state is
     * pushed before the items are shown.
     */
    public void onItemsLoaded(List items) {
        loadState = HighlightView.LoadState.FINISHED;
        WeakReference<HighlightView> viewRef = this.viewReference;
        HighlightView view = viewRef == null ? null : viewRef.get();
        if(view != null) {
            loadState.toString();
            HighlightListDialog dialog = (HighlightListDialog) view;
            dialog.onStateChanged(loadState);
            dialog.showContent(items);
        }
    }

    /**
     * Every load error is reported as a network error, whatever its cause.
     */
    public void onLoadError(Throwable error) {
        Logger.info("o", error);
        loadState = HighlightView.LoadState.ERROR_NETWORK;
        WeakReference<HighlightView> viewRef = this.viewReference;
        HighlightView view = viewRef == null ? null : viewRef.get();
        if(view != null) {
            ((HighlightListDialog) view).onStateChanged(loadState);
        }
    }

    public void onVodSelected(View view, VodContent vod) {
        WeakReference<HighlightView> viewRef = this.viewReference;
        HighlightView highlightView = viewRef == null ? null : viewRef.get();
        if(highlightView != null) {
            showVodDetail(view, vod, highlightView);
        }
    }

    /**
     * A null stream is ignored, as is a view that has already been collected.
     */
    public void onChannelSelected(View view, LiveStream stream) {
        if(stream != null) {
            WeakReference<HighlightView> viewRef = this.viewReference;
            HighlightView highlightView = viewRef == null ? null : viewRef.get();
            if(highlightView != null) {
                showChannelDetail(view, stream, highlightView);
            }
        }
    }

    /**
     * Both helpers forward to the dialog's onHighlightClicked, which is overloaded for VOD and
     * live content.
     */
    public static void showVodDetail(View view, VodContent vod, HighlightView highlightView) {
        ((HighlightListDialog)highlightView).onHighlightClicked(view, vod);
    }
    public static void showChannelDetail(View view, LiveStream stream, HighlightView highlightView) {
        ((HighlightListDialog)highlightView).onHighlightClicked(view, stream);
    }
}
