/*
 * Loads the channel guide for a package, and one channel's programme for a day, and pushes results
 * or error states to a GuideView that is held through a weak reference. fetchGuides first fetches
 * the recommendation list, which recoverIfSignedOut replaces with an empty list when a sign-in
 * error occurs while the user is logged out. It then loads the channel metadata, marks each
 * channel playable by time against that list, sorts by title, builds Channel items and hands them
 * to onItems, or any failure to onLoadError. The subscriptions live in one CompositeDisposable,
 * and refresh and retry clear it before starting again. loadDayItems turns one day's content into
 * EpgEvent lists and answers any failure with an empty list.
 */
package f.h.a.guide;

import io.reactivex.plugins.RxJavaPlugins;
import app.arch.mvp.base.BasePresenter;
import app.account2.ItemList;
import app.media.model.CatchupContent;
import app.media.model.LiveContent;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import app.usecase.CategoryUseCase;
import app.usecase.ProfileUseCase;
import app.usecase.RecommendationUseCase;
import app.usecase.ScheduleUseCase;
import app.push.error.ApiException;
import androidx.core.util.Pair;
import app.log.Logger;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;
import epg.model.Channel;
import epg.model.EpgEvent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.flowable.FlowableCollectSingle;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GuidePresenter extends BasePresenter<GuideView> {
    public CategoryUseCase categoryUseCase;
    /**
     * Holds the fetchGuides subscriptions; this class only clears it, so it keeps accepting new
     * loads after a clear.
     */
    public final CompositeDisposable disposables;
    /**
     * Decides in recoverIfSignedOut whether a sign-in error is swallowed or passed on.
     */
    public ProfileUseCase loginChecker;
    /**
     * Source of the recommendation list that starts each fetchGuides chain.
     */
    public RecommendationUseCase userSession;
    /**
     * Supplies the metadata for both fetchGuide and loadDayItems, through its repository and
     * scheduleSingle.
     */
    public ScheduleUseCase guideService;

    public GuidePresenter(CategoryUseCase categoryUseCase, ScheduleUseCase scheduleUseCase, RecommendationUseCase recommendationUseCase, ProfileUseCase loginChecker) {
        this.disposables = new CompositeDisposable();
        this.categoryUseCase = categoryUseCase;
        this.userSession = recommendationUseCase;
        this.guideService = scheduleUseCase;
        this.loginChecker = loginChecker;
    }

    /**
     * An ApiException shows ERROR_SIGN_IN; any other error, and also a null, fails the instanceof
     * check and shows ERROR_NETWORK.
     */
    public static void showError(Throwable error, GuideView view) {
        if (error instanceof ApiException) {
            view.setState(GuideView.ViewState.ERROR_SIGN_IN);
        } else {
            view.setState(GuideView.ViewState.ERROR_NETWORK);
        }
    }

    /**
     * Each live content becomes a channel that keeps the content as its image info.
     */
    public final List<Channel> toDisplayItems(List<LiveContent> items) {
        List<Channel> results = new ArrayList<>();
        for (LiveContent content : items) {
            // The trailer URL, title, id, image URL, rating level and playable flag are passed in
            // that order; sortItems has already set playable in the fetchGuide step.
            Channel item = new Channel(content.trailerUrl, content.title, content.contentId, content.imageUrl,
                    content.ratingLevel, content.playable);
            // Keeping the source content lets loadDayItems send it back as the metadata request,
            // and lets attachEpisodes read its playable flag.
            item.imageInfo = content;
            results.add(item);
        }
        return results;
    }

    /**
     * The state goes to FINISHED before the items are handed over.
     */
    public static void showResult(List<Channel> result, GuideView view) {
        view.setState(GuideView.ViewState.FINISHED);
        view.showItems(result);
    }

    /**
     * Works in place: it sets each item's playable flag from AppUtils.isAllowedByTime against
     * itemsAllowed, then sorts that same list and returns it. An empty list comes back unchanged.
     */
    public static List<LiveContent> sortItems(ItemList itemsAllowed, List<LiveContent> channelList) {
        for (LiveContent content : channelList) {
            content.playable = AppUtils.isAllowedByTime(itemsAllowed, content);
        }
        // Titles are compared upper-cased, so "banana" sorts after "Apple" and before "Cherry".
        Collections.sort(channelList, new TitleComparator<LiveContent>());
        return channelList;
    }

    /**
     * Cancels the running loads; the container stays usable, so fetchGuides after
     * clearDisposables keeps its subscription.
     */
    public void clearDisposables() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Returns a Single that emits one map from each stream's token to its license URL. A repeated
     * token keeps its first position but takes the later URL, and an empty list gives an empty
     * map.
     */
    public SingleSource<Map<String, String>> buildGroupedMap(List<StreamInfo> channelList) {
        // Collects the items into an insertion-ordered map of token to license URL.
        Flowable<StreamInfo> source = Flowable.fromIterable(channelList);
        GuideEntryExtractor keySelector = GuideEntryExtractor.INSTANCE;
        ItemDetailExtractor valueSelector = ItemDetailExtractor.INSTANCE;
        // The supplier makes a new LinkedHashMap on each subscription, so two subscribers never
        // share a map.
        LinkedHashMapSupplier initialCollections = new LinkedHashMapSupplier(this);
        ObjectHelper.requireNonNull(keySelector, "keySelector is null");
        ObjectHelper.requireNonNull(valueSelector, "valueSelector is null");
        BiConsumer<Map<String, String>, StreamInfo> collector = Functions.toMapKeyValueSelector(keySelector, valueSelector);
        ObjectHelper.requireNonNull(initialCollections, "initialItemSupplier is null");
        ObjectHelper.requireNonNull(collector, "collector is null");
        // onAssembly lets any installed RxJava assembly hook wrap the new operator before it is
        // returned.
        return RxJavaPlugins.onAssembly(
                new FlowableCollectSingle<StreamInfo, Map<String, String>>(source, initialCollections, collector));
    }

    /**
     * Shows LOADING only if a view is attached; the load still runs without one, and onItems then
     * drops its result.
     */
    public void fetchGuides(String channelPackageId) {
        // The reference may be null, and get returns null once the view has been collected, so
        // both cases leave view null.
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            view.setState(GuideView.ViewState.LOADING);
        }

        // The steps run in order: recommendations, recovery for a logged-out user, the guide
        // metadata marked and sorted against the recommendations, then Channel items. Any error
        // that is not recovered ends in onLoadError.
        disposables.add(userSession.fetchRecommendations()
                .doOnSuccess(NoOpConsumer.INSTANCE)
                .onErrorResumeNext(this::recoverIfSignedOut)
                .flatMap(program1 -> fetchGuide(channelPackageId, program1))
                .map(this::toDisplayItems)
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onItems, this::onLoadError));
    }

    /**
     * Drops the result when no view is attached.
     */
    public void onItems(List<Channel> channelList) {
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            showResult(channelList, view);
        }
    }

    /**
     * Clearing first cancels any load still running, so an older result can't reach the view after
     * this one.
     */
    public void refresh(String assetList) {
        clearDisposables();
        fetchGuides(assetList);
    }

    /**
     * Works like refresh: it clears running loads before it starts a new one.
     */
    public void retry(String itemsOffered) {
        clearDisposables();
        fetchGuides(itemsOffered);
    }

    /**
     * Shows one channel's day events, with FINISHED, only when a view is attached.
     */
    public void onResult(Pair<Channel, List<EpgEvent>> data) {
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            showResultPair(data, view);
        }
    }

    public void onEmpty() {
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            view.showEmpty();
        }
    }

    /**
     * Logs before the view check, so the error is recorded even with no view attached; showError
     * then picks the state.
     */
    public void onLoadError(Throwable error) {
        Logger.info("GuidePresenter", error);
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            showError(error, view);
        }
    }

    public static void showResultPair(Pair<Channel, List<EpgEvent>> data, GuideView view) {
        view.setState(GuideView.ViewState.FINISHED);
        view.showItemsPair(data);
    }

    /**
     * Swallows an ApiException only while the user is not logged in, and answers it with an
     * ItemList holding no content, so the guide still loads. Any other error, or an ApiException
     * while logged in, is passed on and reaches onLoadError.
     */
    public SingleSource<ItemList> recoverIfSignedOut(Throwable error) {

        Logger.info("GuidePresenter", error);
        if (error instanceof ApiException && !loginChecker.isLoggedIn()) {
            ArrayList<MediaContent> content = new ArrayList<>();
            return Single.just(new ItemList("", true, Collections.<MediaContent>emptyList(), null));
        }
        return Single.error(error);
    }

    /**
     * Requests the metadata for the asset list and subscribes on the io scheduler; SortFunction
     * then marks and sorts the result against program, the recommendations or the empty list from
     * recoverIfSignedOut.
     */
    public SingleSource<List<LiveContent>> fetchGuide(String assetList, ItemList program) {
        return guideService.scheduleSingle(guideService.repository.getMetadataList(assetList))
                .map(new SortFunction(program))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shows the grouped map, with FINISHED, only when a view is attached.
     */
    public void onMapLoaded(Map<String, String> groupedDisplayList) {
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            showMap(groupedDisplayList, view);
        }
    }

    public static void showMap(Map<String, String> groupedDisplayList, GuideView view) {
        view.setState(GuideView.ViewState.FINISHED);
        view.displayMap(groupedDisplayList);
    }

    /**
     * Unlike onLoadError, it neither logs nor checks the error's type: every error shows
     * ERROR_NETWORK.
     */
    public void onNetworkError(Throwable error) {
        WeakReference<GuideView> reference = viewReference;
        GuideView view;
        if (reference == null) {
            view = null;
        } else {
            view = reference.get();
        }
        if (view != null) {
            view.setState(GuideView.ViewState.ERROR_NETWORK);
        }
    }

    /**
     * The offset is the count of whole days from today, also across a new year; index 6 is
     * today, e.g. yesterday maps to values()[5]. An offset outside the enum range throws.
     */
    public Observable<Pair<Channel, List<EpgEvent>>> loadDayItems(long day, Channel channel) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(day);
        Calendar current = Calendar.getInstance();
        // Both sides are cut down to whole local days, so a later time today still gives 0 and
        // index 6, while two days ahead gives index 8.
        int dayOffset = (int) (localDay(start) - localDay(current));
        Single<Pair<Channel, List<EpgEvent>>> single = guideService.scheduleSingle(
                guideService.repository.getMetadataMap(channel.imageInfo, CatchupContent.DayOffset.values()[6 + dayOffset]))
                .map(episodeList -> attachEpisodes(channel, episodeList))
                .map(episodeList -> toItems(channel, episodeList))
                .onErrorReturn(error -> emptyResult(channel, error));
        // Converts the single to an observable, fusing when the source supports it.
        return (single instanceof FuseToObservable
                ? ((FuseToObservable<Pair<Channel, List<EpgEvent>>>) single).fuseToObservable()
                : RxJavaPlugins.onAssembly(new SingleToObservable<>(single)))
                .subscribeOn(Schedulers.io());
    }

    /** Whole days since 1970 in the calendar's own time zone, so an offset runs on across a new year. */
    private static long localDay(Calendar calendar) {
        // Adding the zone and DST offsets moves the instant to local time before the division.
        // Example: with an 8-hour offset, 43,200,000 ms becomes 72,000,000 and divides to day 0,
        // while 57,600,000 ms becomes 86,400,000 and divides to day 1.
        return (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    /**
     * The error is ignored, and the events list is a new, mutable ArrayList.
     */
    public static Pair<Channel, List<EpgEvent>> emptyResult(Channel channel, Throwable error) {
        return new Pair<>(channel, new ArrayList<EpgEvent>());
    }

    /**
     * Copies channel.imageInfo's playable flag onto each episode in place and returns the pair's
     * second list; the first element is ignored. channel.imageInfo must be set, as toDisplayItems
     * does.
     */
    public static List<MediaContent> attachEpisodes(Channel channel, Pair<?, List<MediaContent>> episodeList) {
        for (MediaContent info : episodeList.second) {
            info.playable = channel.imageInfo.playable;
        }
        return episodeList.second;
    }

    public Pair<Channel, List<EpgEvent>> toItems(Channel channel, List<MediaContent> assets) {
        List<EpgEvent> items = new ArrayList<>();
        for (MediaContent video : assets) {
            // The times are scaled by 1000, as from seconds to milliseconds: 1,700 becomes
            // 1,700,000.
            long starTime = video.getStartTime() * 1000L;
            long endTime = video.getEndTime() * 1000L;
            EpgEvent event = new EpgEvent(video.contentId, starTime, endTime, video.title, video.type);
            // Keeps the source content reachable from the event.
            event.detail = video;
            items.add(event);
        }

        return new Pair<>(channel, items);
    }
}
