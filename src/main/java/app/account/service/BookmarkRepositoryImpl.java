/*
 * Keeps a bookmark position in step between a local store and a remote endpoint. getCount reads
 * both sides together, replaces an empty side with a blank BookmarkResponse, and lets
 * selectNewerCount pick the position that carries the later date. updateCount first records the
 * change locally through localStore.trackEvent, then posts it to the remote bookmark address and,
 * on success, calls localStore.trackScreen. Both remote addresses are built from the account uid,
 * the item id and the token taken from remoteStore.logger.
 */
package app.account.service;

import io.reactivex.plugins.RxJavaPlugins;
import app.bookmark.BookmarkResponse;
import app.content.factory.AnalyticsTracker;
import app.content.factory.ConfigHolder;
import app.content.factory.EmptyErrorHandler;
import app.data.api.CounterApi;
import app.network.api.body.BookmarkBody;
import f.d.c.a.j0.a.z0;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;

import java.util.Date;
import java.util.concurrent.Callable;

public class BookmarkRepositoryImpl implements CounterApi {
    public AnalyticsTracker localStore;
    public ConfigHolder remoteStore;

    public BookmarkRepositoryImpl(AnalyticsTracker localStore, ConfigHolder remoteStore) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
    }

    @Override
    public Single<Integer> getCount(String urlId) {
        // The local lookup is keyed by account uid, user uid and item id; an empty Maybe becomes
        // the blank response below.
        Maybe<BookmarkResponse> local = localStore.client.observeBookmark(localStore.clock.getAccountUid(), localStore.clock.getUserUid(), urlId);
        Single<BookmarkResponse> localFallback = Single.just(new BookmarkResponse("", "", "", "", "", null, null, null));
        ObjectHelper.requireNonNull(localFallback, "other is null");
        Single localResult = RxJavaPlugins.onAssembly(new MaybeSwitchIfEmptySingle<>(local, localFallback));
        String url = new StringBuilder("https://203.0.113.10/useractivityvault/v1/clientdata/account/").append(remoteStore.logger.getAccountUid())
                .append("/bookmarks/").append(urlId).append("?token=").append(remoteStore.logger.getToken()).toString();
        // Remote errors go to EmptyErrorHandler.INSTANCE, and an empty remote result falls back to
        // a blank response, just as the local side does.
        Maybe remote = remoteStore.config.fetchJson(url).toMaybe().onErrorResumeNext(EmptyErrorHandler.INSTANCE);
        Single remoteFallback = Single.just(new BookmarkResponse("", "", "", "", "", null, null, null));
        ObjectHelper.requireNonNull(remoteFallback, "other is null");
        // zip waits for both sides, and if either Single fails, the whole count fails.
        return Single.zip(localResult, RxJavaPlugins.onAssembly(new MaybeSwitchIfEmptySingle(remote, remoteFallback)), this::selectNewerCount);
    }

    @Override
    public Single<Boolean> updateCount(String urlId, String urlId1, String urlId2, Integer urlId3) {
        // Wrapped in a defer so that trackEvent runs at subscription time, before the remote post
        // starts, rather than when updateCount is called.
        Callable callable = () -> {
            localStore.trackEvent(urlId, urlId1, urlId2, urlId3);
            return Completable.complete();
        };
        ObjectHelper.requireNonNull(callable, "completableSupplier");
        Completable localAction = RxJavaPlugins.onAssembly(new CompletableDefer(callable));
        String url = new StringBuilder("https://203.0.113.10/useractivityvault/v1/clientdata/account/").append(remoteStore.logger.getAccountUid())
                .append("/bookmarks/").append(urlId).append("?token=").append(remoteStore.logger.getToken()).toString();
        String accountUid = remoteStore.logger.getAccountUid();
        String userUid = remoteStore.logger.getUserUid();
        BookmarkBody body = new BookmarkBody(accountUid, userUid, "", urlId, urlId1, urlId2, urlId3);
        // Any failure, whether from the local step or from the post, becomes FALSE instead of an
        // error; trackScreen runs only after a successful post.
        return localAction.andThen(remoteStore.config.postJson(url, body)).doOnSuccess(result -> localStore.trackScreen(urlId))
                .map(ConstantTrueFunction.INSTANCE).onErrorResumeNext((Throwable e) -> Single.just(Boolean.FALSE));
    }

    // Picks the position of the bookmark with the newer modified (or creation) date
    public Integer selectNewerCount(BookmarkResponse local, BookmarkResponse remote) {
        // The modified date is preferred; the creation date is used when it is missing. When
        // neither has a date, the result is 0.
        Date modified = z0.K0(local.modifiedDate);
        if (modified == null)
            modified = z0.K0(local.creationDate);
        Date remoteModified = z0.K0(remote.modifiedDate);
        if (remoteModified == null)
            remoteModified = z0.K0(remote.creationDate);
        if (modified != null && remoteModified != null) {
            // Equal dates make compareTo return 0, so the remote position wins a tie; for example,
            // both sides with the same date, local 30 and remote 45, give 45.
            return modified.compareTo(remoteModified) > 0 ? local.position : remote.position;
        } else if (remoteModified != null) {
            return remote.position;
        } else if (modified != null) {
            return local.position;
        } else {
            return 0;
        }
    }
}
