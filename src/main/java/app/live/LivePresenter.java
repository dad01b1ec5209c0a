/*
 * Drives the live channel grid and the channel detail. load fetches recommendations, turns a
 * signed-out API error into an empty list, and then fetches channel metadata for the stream's
 * license URL. Each channel is marked playable against the recommendations before the list goes to
 * the fragment. findOrCreateItem pairs a focused channel with its stream. The onX callbacks redraw
 * only while the weak view reference still yields a view, and they cast it to ContentFragment or
 * LiveFragment.
 */
package app.live;

import com.alterix.fmx.common.ContentFragment;

import app.account2.ItemList;
import app.catchup.mvp.BasePresenter;
import app.log.Logger;
import app.media.model.LiveContent;
import app.media.model.LiveStream;
import app.media.model.StreamInfo;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;
import app.push.error.ApiException;
import app.push.mapper.ContentMapper;
import app.usecase.ProfileUseCase;
import app.usecase.RecommendationUseCase;
import app.usecase.ScheduleUseCase;
import tv.guide.model.Programme;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LivePresenter extends BasePresenter<LiveView> {

    public ScheduleUseCase contentUseCase;
    public ContentMapper itemFactory;
    public RecommendationUseCase detailUseCase;

    public LivePresenter(ScheduleUseCase contentUseCase,RecommendationUseCase detailUseCase,ContentMapper itemFactory,ProfileUseCase dataManager) {
        super(dataManager);
        this.contentUseCase = contentUseCase;
        this.detailUseCase = detailUseCase;
        this.itemFactory = itemFactory;
    }

    @Override
    public void load(StreamInfo streamInfo) {
        // Clearing first drops any earlier load or focus lookup still running, even when
        // streamInfo is null and nothing new starts.
        disposables.clear();

        if(streamInfo == null) {
            return ;
        }

        // Recommendations come first because attachMetadata needs them. Any error left after
        // resolveFetchError, including one from the metadata request, reaches onContentError.
        disposables.add(detailUseCase
                .fetchRecommendations()
                .doOnSuccess(itemList -> {
                })
                .onErrorResumeNext(this::resolveFetchError)
                .flatMap(itemList -> loadDetails(streamInfo,itemList))
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onContentLoaded, this::onContentError));
    }

    // Signed-out users get an empty recommendation list instead of the API error
    public SingleSource<ItemList> resolveFetchError(Throwable throwable) {
        Logger.info("m",throwable);
        // Any other failure, or an API error while signed in, is rethrown unchanged so
        // onContentError can show the matching error screen.
        if(throwable instanceof ApiException && !dataManager.isLoggedIn()) {
            new ArrayList<>();
            List list = Collections.emptyList();
            return Single.just(new ItemList("",true,list,null));
        }
        return Single.error(throwable);
    }

    public SingleSource<List<LiveContent>> loadDetails(StreamInfo streamInfo,ItemList recommendationResult) {
        return contentUseCase.scheduleSingle(contentUseCase.repository.getMetadataList(streamInfo.licenseUrl))
                .doOnSuccess(liveContents -> attachMetadata(recommendationResult,(List) liveContents));
    }

    public static void attachMetadata(ItemList recommendations,List<LiveContent> items) {
        for(LiveContent item : items) {
            // playable is overwritten on every item from AppUtils.isAllowedByTime, and
            // findOrCreateItem later copies this value onto the stream.
            item.playable = AppUtils.isAllowedByTime(recommendations,item);
        }
    }

    public void onContentLoaded(List ok) {
        WeakReference<LiveView> viewReference = this.viewReference;
        LiveView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            showContent(ok, view);
        }
    }

    public static void showContent(List ok, LiveView view) {
        ContentFragment fragment = (ContentFragment)view;
        fragment.submitList(ok);
    }

    public void onContentError(Throwable throwable) {
        Logger.info("m",throwable);
        WeakReference<LiveView> viewReference = this.viewReference;
        LiveView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            showError(throwable, view);
        }
    }

    public static void showError(Throwable throwable, LiveView view) {
        // API errors map to the sign-in error screen; every other error, including network
        // failures, shows the generic network error.
        if(throwable instanceof ApiException) {
            ((ContentFragment)(view)).showSignInError();
        } else {
            ((ContentFragment)(view)).showNetworkError();
        }
    }

    public void onDetailLoaded(String licenseUrl, LiveStream item) {
        WeakReference<LiveView> viewReference = this.viewReference;
        LiveView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            openItem(item, licenseUrl, view);
        }
    }

    public void onDetailError(Throwable throwable) {
        Logger.info("m",throwable);
        WeakReference<LiveView> viewReference = this.viewReference;
        LiveView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            ((ContentFragment)view).showNetworkError();
        }
    }

    public static void openItem(LiveStream item, String licenseUrl, LiveView view) {
        ((LiveFragment)view).showDetail(item);
    }

    /**
     * Returns the first stream whose videoUrl equals the channel's videoUrl, or else a stream
     * mapped from an empty Programme. A null channel videoUrl makes each equals call throw; the
     * exception is caught and logged per item, so the loop ends with no match and the fallback is
     * built. An empty list also gives the fallback. Either way the result takes the channel's
     * playable flag.
     */
    public LiveStream findOrCreateItem(LiveContent content, List<LiveStream> catchups) {
        String licenseUrl = content.videoUrl;
        LiveStream catchup = null;

        for(LiveStream item : catchups) {
            try {
                if(!licenseUrl.equals(item.videoUrl)) {
                    continue;
                }
                catchup = item;
                break;

            } catch(NullPointerException e) {
                Logger.error("h",e,"");
            }

        }

        if(catchup == null) {
            catchup = itemFactory.mapCatchupItem(new Programme(null, null, null, false, null, null),content,content.playable);
        }

        catchup.playable = content.playable;

        return catchup;
    }
}
