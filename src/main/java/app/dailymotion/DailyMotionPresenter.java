package app.dailymotion;

import com.alterix.fmx.common.ContentFragment;

import app.log.Logger;
import app.media.model.MediaContent;
import app.media.model.StreamInfo;
import app.ui.BasePresenter;
import app.usecase.ProfileUseCase;
import app.usecase.ShowUseCase;
import d.r.e_2;
import d.r.g_2;
import d.r.m_2;
import f.d.c.a.j0.a.z0;
import io.reactivex.disposables.a;
import io.reactivex.internal.functions.b;
import io.reactivex.s;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class DailyMotionPresenter extends BasePresenter<DailyMotionView> {
    public ShowUseCase repository;

    public DailyMotionPresenter(ShowUseCase repository, ProfileUseCase profile) {
        super(profile);
        this.repository = repository;
    }

    public static void submitList(g_2 list, DailyMotionView dailyMotionView) {
        ContentFragment frag = (ContentFragment) dailyMotionView;
        frag.submitList(list);
    }

    /**
     * Clears earlier subscriptions first, so a repeated or null load leaves no stale pages
     * arriving.
     */
    @Override
    public void load(StreamInfo showIds) {
        disposables.d();
        if (showIds == null) return;
        // This constant check never throws; it mirrors the paged-list rule that prefetch distance
        // must be greater than 0.
        if (50 == 0) {
            throw new IllegalArgumentException("Placeholders and prefetch are the only ways to trigger loading of more data in the PagedList, so either placeholders must be enabled, or prefetch distance must be > 0.");
        }
        // Page size 100 and prefetch distance 50, without placeholders.
        g_2.d_2 config = new g_2.d_2(100, 50, false, 100, Integer.MAX_VALUE);
        // factory of the paged data source
        e_2.a factory = new e_2.a<Integer, MediaContent>() {};
        a compositeDisposable = disposables;
        Executor mainExecutor = d.c.a.a.a.d_4;
        s notifyScheduler = io.reactivex.schedulers.a.b(mainExecutor);
        Executor ioExecutor = d.c.a.a.a.e;
        s fetchScheduler = io.reactivex.schedulers.a.b(ioExecutor);
        m_2 source = new m_2<>(null, config, factory, mainExecutor, ioExecutor);
        b.b(source, "source is null");
        // Pages are fetched on the io executor and delivered on the main executor. The
        // subscription is tracked so that disposables.d() stops it.
        compositeDisposable.b(z0.I1(new io.reactivex.internal.operators.observable.b<>(source)).k(notifyScheduler).n(fetchScheduler)
                .l(this::onPageLoaded, this::onPageError, io.reactivex.internal.functions.a.c, io.reactivex.internal.functions.a.d));
    }

    @Override
    public void clearSubscriptions() {
        disposables.d();
    }

    public void onPageLoaded(g_2 mediaContents) {
        mediaContents.size();
        WeakReference<DailyMotionView> viewRef = this.viewRef;
        // The view is held weakly, so a collected view just drops the result.
        DailyMotionView view = viewRef == null ? null : viewRef.get();
        if (view != null) DailyMotionPresenter.submitList(mediaContents, view);
    }

    public void onPageError(Throwable throwable) {
        Logger.info("j", throwable);
        WeakReference<DailyMotionView> viewRef = this.viewRef;
        DailyMotionView view = viewRef == null ? null : viewRef.get();
        if (view != null) ((ContentFragment) view).showNetworkError();
    }
}
