package app.account.service;

import app.account2.DefaultItem;
import app.account2.DetailedItem;
import app.account2.LoginPayload;
import app.account2.SimpleItem;
import app.content.factory.PakDrmRepository;
import app.data.api.DownloadApi;

import f.d.c.a.j0.a.z0;

import io.reactivex.functions.f_2;
import io.reactivex.h_2;
import io.reactivex.internal.functions.a;
import io.reactivex.internal.operators.maybe.l_2;

/**
 * Each operation runs its repository steps one after another; a failure at any step stops the
 * rest.
 */
public final class SyncRepository implements DownloadApi {

    public final PakDrmRepository repository;

    public SyncRepository(PakDrmRepository downloadService) {
        repository = downloadService;
    }

    @Override
    public io.reactivex.b startDownload() {
        PakDrmRepository downloadService = repository;
        if (downloadService == null) {
            throw null;
        }
        // Deferred, so nothing happens until subscribed; the final result is dropped and only
        // completion is reported.
        return io.reactivex.t.e(() -> downloadService.B()).i(it -> downloadService.C((LoginPayload) it)).i(it -> downloadService.z((DefaultItem) it)).f(it -> downloadService.A((DetailedItem) it)).k();
    }

    @Override
    public io.reactivex.b setDownloadPaused(boolean pause) {
        PakDrmRepository pakRepository = repository;
        if (pakRepository == null) {
            throw null;
        }
        // pause is passed to v in the middle of the chain; the steps before it only prepare its
        // input.
        h_2 chain = io.reactivex.t.e(() -> pakRepository.o())
                .i(item -> pakRepository.q((LoginPayload) item))
                .f(item -> pakRepository.r((DefaultItem) item))
                .i(item -> pakRepository.t((DefaultItem) item))
                .f(item -> pakRepository.u((DetailedItem) item))
                .h(item -> pakRepository.v(pause, (DetailedItem) item))
                .f(item -> pakRepository.x((DetailedItem) item));
        // hand the resulting item to the repository, then complete without it
        f_2 onSuccess = (f_2<SimpleItem>) item -> pakRepository.y(item);
        if (chain == null) {
            throw null;
        }
        // Only the success callback does work; the error, completion and other callbacks are
        // no-ops.
        f_2 firstEmpty = a.d;
        io.reactivex.internal.functions.b.b(onSuccess, "onSuccess is null");
        f_2 secondEmpty = a.d;
        io.reactivex.functions.a emptyAction = a.c;
        h_2 wrapped = z0.H1(new io.reactivex.internal.operators.maybe.q<>(chain, firstEmpty, onSuccess, secondEmpty, emptyAction, emptyAction, emptyAction));
        if (wrapped == null) {
            throw null;
        }
        // If the chain finishes empty, the result still completes normally.
        return z0.F1(new l_2<>(wrapped));
    }

    @Override
    public io.reactivex.b cancelDownload() {
        PakDrmRepository downloadService = repository;
        if (downloadService == null) {
            throw null;
        }
        // Three stages run in order, and each starts only after the one before completes, so a
        // failure stops the later clean-up stages.
        return io.reactivex.t.e(() -> downloadService.D())
                .i(it -> downloadService.E((LoginPayload) it))
                .i(it -> downloadService.F((DefaultItem) it))
                .f(it -> downloadService.G((DetailedItem) it))
                .k()
                .e(io.reactivex.t.e(() -> downloadService.H()))
                .f(it -> downloadService.I((SimpleItem) it))
                .k()
                .e(io.reactivex.t.e(() -> downloadService.J()))
                .f(it -> downloadService.K((DefaultItem) it))
                .k();
    }

}
