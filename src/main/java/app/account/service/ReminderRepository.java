/*
 * Reads and deletes stored push messages through the timeFormatter of the held EventModelMapper.
 * getPrefetchItems loads the stored list as a Single, flattens it, and maps each
 * app.push.model.PushMessage to an app.model.PushMessage with toEventModel before collecting them
 * into a list again. It builds the same RxJava operator objects that flatMapObservable, map and
 * toList would create, with the same null checks.
 */
package app.account.service;

import io.reactivex.plugins.RxJavaPlugins;
import app.content.factory.EventModelMapper;
import app.data.api.PrefetchApi;
import app.model.PushMessage;


import io.reactivex.functions.Function;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;

import java.util.List;

public final class ReminderRepository implements PrefetchApi {

    public EventModelMapper repository;

    public ReminderRepository(EventModelMapper eventDao) {
        repository = eventDao;
    }

    @Override
    public void deleteByIds(int... programmeIds) {
        // The ids are passed straight through, and an empty array is handed on unchanged.
        repository.timeFormatter.deleteNodes(programmeIds);
    }

    @Override
    public io.reactivex.Single<List<PushMessage>> getPrefetchItems() {
        EventModelMapper eventMapper = repository;
        io.reactivex.Single t1 = eventMapper.timeFormatter.loadNodes();
        // flatten the stored list, map each entry, then collect back into a list
        Function listMapper = (Function<List, io.reactivex.Observable>) io.reactivex.Observable::fromIterable;
        // throw null throws a NullPointerException when loadNodes returned null instead of a
        // Single.
        if (t1 == null) {
            throw null;
        }
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(listMapper, "mapper is null");
        io.reactivex.Observable observable = RxJavaPlugins.onAssembly(new SingleFlatMapObservable<>(t1, listMapper));
        Function toEvent = (Function<app.push.model.PushMessage, PushMessage>) given0 -> eventMapper.toEventModel(given0);
        if (observable == null) {
            throw null;
        }
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(toEvent, "mapper is null");
        io.reactivex.Observable mappedObservable = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableMap<>(observable, toEvent));
        if (mappedObservable == null) {
            throw null;
        }
        // 16 is only the starting capacity of the collected list, and the list grows when there
        // are more items.
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(16, "capacityHint");
        return RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableToListSingle<>(mappedObservable, 16));
    }
}
