/*
 * Loads on-demand content for a stream. It fetches recommendation data, fetches the stream's
 * providers, and marks each item playable or not against that data. It then hands the list, or an
 * error screen, to the view. Each load replaces the previous one by clearing the shared
 * disposables, and results are dropped if the view has been released.
 */
package app.ondemand;

import app.catchup.mvp.BasePresenter;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;
import app.account2.ItemList;
import app.media.model.StreamInfo;
import app.media.model.VodContent;
import app.usecase.ProfileUseCase;
import app.usecase.ProgramUseCase;
import app.usecase.RecommendationUseCase;
import app.push.error.ApiException;
import app.log.Logger;

import com.alterix.fmx.common.ContentFragment;

import app.arch.mvp.base.BaseView;

import io.reactivex.SingleSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OnDemandPresenter extends BasePresenter<OnDemandView> {

    public ProgramUseCase dataRepo;
    public RecommendationUseCase dataSource;

    public OnDemandPresenter(ProgramUseCase dataRepo, RecommendationUseCase dataSource, ProfileUseCase dataManager) {
        super(dataManager);
        this.dataRepo = dataRepo;
        this.dataSource = dataSource;
    }

    @Override
    public void load(StreamInfo stream) {
        // Cancels any earlier load first, so a null stream also leaves nothing running.
        disposables.clear();
        if (stream == null) {
            return;
        }
        // The recommendation result is passed into fetchContent, so content loading waits for it;
        // SchedulerTransformer schedules the whole chain before it is subscribed.
        disposables.add(dataSource.fetchRecommendations()
                .doOnSuccess(access -> {
                })
                .onErrorResumeNext(this::fallbackOnError)
                .flatMap(access -> fetchContent(stream, access))
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onSuccess, this::onFailure));
    }

    /**
     * An ApiException while signed out is replaced by an empty ItemList so that content still
     * loads. Any other error, or any error while signed in, propagates to onFailure.
     */
    public SingleSource<ItemList> fallbackOnError(Throwable throwable) {
        Logger.info("i", throwable);
        if ((throwable instanceof ApiException) && !dataManager.isLoggedIn()) {
            List<String> visibleChannelList = new ArrayList<>();
            var only = Collections.emptyList();
            return io.reactivex.Single.just(new ItemList("", true, only, null));
        } else {
            return io.reactivex.Single.error(throwable);
        }
    }

    /**
     * Loads providers for the stream's licenseUrl and sets each item's playable flag from the
     * access list before emitting them.
     */
    public SingleSource<List<VodContent>> fetchContent(StreamInfo stream, ItemList access) {
        return dataRepo.scheduleSingle(dataRepo.repository.getProviders(stream.licenseUrl))
                .doOnSuccess(items -> attachPosters(access, items));
    }

    public void onSuccess(List<VodContent> items) {
        items.size();
        // The view is held weakly; if it has been collected or was never attached, the result is
        // discarded.
        WeakReference<OnDemandView> viewRef = this.viewReference;
        BaseView view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            showItems(items, (OnDemandView) view);
        }
    }

    public void onFailure(Throwable throwable) {
        Logger.info("i", throwable);
        WeakReference<OnDemandView> viewRef = this.viewReference;
        BaseView view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            showError(throwable, (OnDemandView) view);
        }
    }

    public static void attachPosters(ItemList list, List<VodContent> contents) {
        for (VodContent item : contents) {
            // playable is recomputed for every item, overwriting any earlier value.
            item.playable = AppUtils.isAllowedByList(list, item);
        }
    }

    public static void showItems(List<VodContent> items, OnDemandView view) {
        ((ContentFragment) view).submitList(items);
    }

    public static void showError(Throwable e, OnDemandView view) {
        // ApiException maps to the sign-in error screen, and every other failure is shown as a
        // network error.
        if (e instanceof ApiException) {
            ((ContentFragment) view).showSignInError();
        } else {
            ((ContentFragment) view).showNetworkError();
        }
    }
}
