/*
 * Loads the catch-up grid for a stream. It fetches recommendations as an ItemList, turning an API
 * error while logged out into an empty list, then requests the stream's metadata restricted to
 * catch-up items, keeps the active ones and marks each playable by time against the ItemList. The
 * result or error goes to the attached view if it still exists. All work is tracked in the
 * inherited disposables, which each load clears first.
 */
package app.catchup;

import com.alterix.fmx.common.ContentFragment;

import app.account2.ItemList;
import app.media.model.LiveContent;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import app.usecase.ActiveMessageFilter;
import app.usecase.ProfileUseCase;
import app.usecase.RecommendationUseCase;
import app.usecase.ScheduleUseCase;
import app.push.error.ApiException;
import app.log.Logger;
import app.catchup.mvp.BasePresenter;
import app.media.util.AppUtils;
import app.media.util.SchedulerTransformer;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatchUpPresenter extends BasePresenter<CatchUpView> {
	public ScheduleUseCase repository;
	public RecommendationUseCase config;

	public CatchUpPresenter(ScheduleUseCase repository, RecommendationUseCase config, ProfileUseCase dataManager) {
		super(dataManager);
		this.repository = repository;
		this.config = config;
	}

	@Override 
    public void load(StreamInfo stream) {
		// Cancels any earlier load so only the latest stream's result reaches the view; a null
		// stream leaves nothing running.
		disposables.clear();
		if (stream == null) return;
		
		Single<ItemList> executor = config.fetchRecommendations()
				.doOnSuccess(__ -> {})
				.onErrorResumeNext(this::recoverFromError);

		Disposable disposable = 
				executor.flatMap(itemList -> fetchCatchUp(stream, itemList)).compose(new SchedulerTransformer<>()).subscribe(this::onItemsLoaded, this::onLoadError);
		disposables.add(disposable);
	}

	public SingleSource<ItemList> recoverFromError(Throwable throwable) {
		Logger.info("k", throwable);
		
		// Only an ApiException for a logged-out user is recovered, with an empty item list; every
		// other error, and any ApiException while logged in, reaches onLoadError.
		if (throwable instanceof ApiException && ! dataManager.isLoggedIn()) {
			List<MediaContent> dummyFeed = new ArrayList<>();
			return Single.just(new ItemList("", true, Collections.emptyList(), null));
		}
		return Single.error(throwable);
	}
		
	public SingleSource<List<LiveContent>> fetchCatchUp(StreamInfo stream, ItemList itemList) {
		// restricts the query to catch-up enabled items
		String licenseUrl = stream.licenseUrl.replace("filter={\"",
				"filter={\"editorial.catchUpSupport\":true,\"editorial.PrivateMetadata\":\"FMX\",\"");
		
		// Expands the metadata list into single items, drops those the active filter rejects and
		// collects the rest; playability is set once the schedule succeeds.
		return repository.scheduleSingle(repository.repository.getMetadataList(licenseUrl).toFlowable()
				.flatMap(Flowable::fromIterable)
			.filter(ActiveMessageFilter.INSTANCE::test)
			.toList())
			.doOnSuccess(schedule -> attachItemDetails(itemList, schedule));
	}

	public static void attachItemDetails(ItemList itemList, List<LiveContent> schedule) {
		for (LiveContent liveContent : schedule) {
			liveContent.playable = AppUtils.isAllowedByTime(itemList, liveContent);
		}
	}

	public void onItemsLoaded(List<LiveContent> content) {
		content.size();
		// The view is held weakly; a result arriving after it is gone is dropped.
		WeakReference<CatchUpView> viewRef = this.viewReference;
		CatchUpView view = viewRef == null ? null : viewRef.get();
		if (view != null) {
			showList(content, view);
		}
	}

	public void onLoadError(Throwable throwable) {
		Logger.info("k", throwable);
		WeakReference<CatchUpView> viewRef = this.viewReference;
		CatchUpView view = viewRef == null ? null : viewRef.get();
		if (view != null) {
			showError(throwable, view);
		}
	}

	public static void showError(Throwable throwable, CatchUpView view) {
		// ApiException shows the sign-in error, any other failure the network error; the view must
		// be a ContentFragment or the cast throws.
		if (throwable instanceof ApiException) {
			((ContentFragment) view).showSignInError();
		} else {
			((ContentFragment) view).showNetworkError();
		}
	}

	public static void showList(List<LiveContent> content, CatchUpView view) {
		((ContentFragment) view).submitList(content);
	}
}
