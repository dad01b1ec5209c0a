/*
 * Builds the paged list of a channel's videos and hands it to the view. load clears earlier
 * subscriptions, then wraps the creation of a PagedList, backed by a DailyMotionDataSource for the
 * stream's url, in an Observable. That Observable is subscribed on the IO executor and observed on
 * the main thread. onPageLoaded passes the list to the fragment's submitList, and onPageError
 * shows a network error. The view is reached only through the weak viewReference, so a view that
 * is gone is skipped.
 */
package app.dailymotion;

import com.alterix.fmx.common.ContentFragment;

import app.log.Logger;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import app.catchup.mvp.BasePresenter;
import app.usecase.ProfileUseCase;
import app.usecase.ShowUseCase;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class DailyMotionPresenter extends BasePresenter<DailyMotionView> {
    public ShowUseCase repository;

    public DailyMotionPresenter(ShowUseCase repository, ProfileUseCase profile) {
        super(profile);
        this.repository = repository;
    }

    /**
     * Any DailyMotionView passed here must be a ContentFragment, or the cast throws.
     */
    public static void submitList(PagedList list, DailyMotionView dailyMotionView) {
        ContentFragment frag = (ContentFragment) dailyMotionView;
        frag.submitList(list);
    }

    @Override
    public void load(StreamInfo showIds) {
        // Clearing first cancels a load still in flight, so only the latest stream's list reaches
        // the view; a null stream just stops loading.
        disposables.clear();
        if (showIds == null) return;
        if (50 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // Pages of 100 with an initial hint of 100, and the next page is requested when the list
        // is read within 50 items of its end; with no placeholders the list grows as pages arrive,
        // so startPosition 100 asks the data source for page 2.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(100).setPrefetchDistance(50).setEnablePlaceholders(false).setInitialLoadSizeHint(100).build();
        // factory of the paged data source
        DataSource.Factory<Integer, MediaContent> factory = new DataSource.Factory<Integer, MediaContent>() {
            @Override
            public DataSource<Integer, MediaContent> create() {
                // the videos of the channel the category names
                return new DailyMotionDataSource(repository, showIds.url);
            }
        };
        CompositeDisposable compositeDisposable = disposables;
        Executor mainExecutor = androidx.arch.core.executor.ArchTaskExecutor.getMainThreadExecutor();
        Scheduler notifyScheduler = io.reactivex.schedulers.Schedulers.from(mainExecutor);
        Executor ioExecutor = androidx.arch.core.executor.ArchTaskExecutor.getIOThreadExecutor();
        Scheduler fetchScheduler = io.reactivex.schedulers.Schedulers.from(ioExecutor);
        // Each subscription emits one new PagedList; because of subscribeOn, build runs on the IO
        // executor, so the initial load it starts is not run on the main thread.
        ObservableOnSubscribe<PagedList<MediaContent>> source = emitter -> emitter.onNext(new PagedList.Builder<>(factory.create(), config).setNotifyExecutor(mainExecutor).setFetchExecutor(ioExecutor).build());
        ObjectHelper.requireNonNull(source, "source is null");
        // Adding to disposables lets load and clearSubscriptions cancel this pipeline.
        compositeDisposable.add(RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableCreate<>(source)).observeOn(notifyScheduler).subscribeOn(fetchScheduler)
                .subscribe(this::onPageLoaded, this::onPageError, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    @Override
    public void clearSubscriptions() {
        disposables.clear();
    }

    public void onPageLoaded(PagedList mediaContents) {
        mediaContents.size();
        WeakReference<DailyMotionView> viewRef = this.viewReference;
        DailyMotionView view = viewRef == null ? null : viewRef.get();
        if (view != null) DailyMotionPresenter.submitList(mediaContents, view);
    }

    public void onPageError(Throwable throwable) {
        Logger.info("j", throwable);
        WeakReference<DailyMotionView> viewRef = this.viewReference;
        DailyMotionView view = viewRef == null ? null : viewRef.get();
        if (view != null) ((ContentFragment) view).showNetworkError();
    }
}
