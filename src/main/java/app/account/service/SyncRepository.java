package app.account.service;

import io.reactivex.plugins.RxJavaPlugins;
import app.account2.DefaultItem;
import app.account2.DetailedItem;
import app.account2.LoginPayload;
import app.account2.SimpleItem;
import app.content.factory.PakDrmRepository;
import app.data.api.DownloadControl;


import io.reactivex.functions.Consumer;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeIgnoreElementCompletable;

/**
 * Runs three download-related sequences against the held PakDrmRepository, each as a Completable
 * that discards its values. Every chain begins with Single.defer, so no repository call happens
 * until subscription and each new subscription starts over. Within a chain each step's output is
 * the next step's input, and an error in any step stops the steps after it. setDownloadPaused
 * builds its final step from RxJava operator classes directly. cancelDownload runs three sequences
 * one after another.
 */
public final class SyncRepository implements DownloadControl {

    public final PakDrmRepository repository;

    public SyncRepository(PakDrmRepository downloadService) {
        repository = downloadService;
    }

    @Override
    public io.reactivex.Completable startDownload() {
        PakDrmRepository downloadService = repository;
        if (downloadService == null) {
            throw null;
        }
        // storeDetails runs as a side effect on the reloaded details, and only then does
        // ignoreElement drop the value.
        return io.reactivex.Single.defer(() -> downloadService.getCachedDetails()).flatMap(it -> downloadService.login((LoginPayload) it)).flatMap(it -> downloadService.clearAndLoadDetails((DefaultItem) it)).doOnSuccess(it -> downloadService.storeDetails((DetailedItem) it)).ignoreElement();
    }

    @Override
    public io.reactivex.Completable setDownloadPaused(boolean pause) {
        PakDrmRepository pakRepository = repository;
        if (pakRepository == null) {
            throw null;
        }
        // pause is passed to needsInit in the middle of the chain; the steps before it only prepare its
        // input.
        Maybe chain = io.reactivex.Single.defer(() -> pakRepository.fetchDetailsSnapshot())
                .flatMap(item -> pakRepository.requestPlaybackLazy((LoginPayload) item))
                .doOnSuccess(item -> pakRepository.clearStoredSession((DefaultItem) item))
                .flatMap(item -> pakRepository.fetchDetailsLazy((DefaultItem) item))
                .doOnSuccess(item -> pakRepository.saveDetails((DetailedItem) item))
                .filter(item -> pakRepository.needsInit(pause, (DetailedItem) item))
                .flatMap(item -> pakRepository.initSessionAsync((DetailedItem) item));
        // hand the resulting item to the repository, then complete without it
        Consumer onSuccess = (Consumer<SimpleItem>) item -> pakRepository.finishInit(item);
        if (chain == null) {
            throw null;
        }
        // MaybePeek with only empty consumers and actions, apart from onSuccess, is what
        // doOnSuccess(onSuccess) would build. When needsInit returns false the Maybe completes
        // empty, so initSessionAsync and finishInit never run and the Completable still completes.
        Consumer firstEmpty = Functions.emptyConsumer();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        Consumer secondEmpty = Functions.emptyConsumer();
        io.reactivex.functions.Action emptyAction = Functions.EMPTY_ACTION;
        Maybe wrapped = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.maybe.MaybePeek<>(chain, firstEmpty, onSuccess, secondEmpty, emptyAction, emptyAction, emptyAction));
        if (wrapped == null) {
            throw null;
        }
        // MaybeIgnoreElementCompletable drops the SimpleItem and completes both on success and on
        // empty.
        return RxJavaPlugins.onAssembly(new MaybeIgnoreElementCompletable<>(wrapped));
    }

    @Override
    public io.reactivex.Completable cancelDownload() {
        PakDrmRepository downloadService = repository;
        if (downloadService == null) {
            throw null;
        }
        // Each andThen starts the next sequence only after the previous one completes. initSession
        // therefore runs after saveSettings, and fetchCredentials runs after clearToken. An error
        // in any stage skips all later stages.
        return io.reactivex.Single.defer(() -> downloadService.getCachedState())
                .flatMap(it -> downloadService.reLogin((LoginPayload) it))
                .flatMap(it -> downloadService.clearAndFetch((DefaultItem) it))
                .doOnSuccess(it -> downloadService.saveSettings((DetailedItem) it))
                .ignoreElement()
                .andThen(io.reactivex.Single.defer(() -> downloadService.initSession()))
                .doOnSuccess(it -> downloadService.clearToken((SimpleItem) it))
                .ignoreElement()
                .andThen(io.reactivex.Single.defer(() -> downloadService.fetchCredentials()))
                .doOnSuccess(it -> downloadService.clearCredentials((DefaultItem) it))
                .ignoreElement();
    }

}
