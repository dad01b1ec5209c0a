package app.account.service;

import app.content.factory.EventModelMapper;
import app.data.api.PrefetchApi;
import app.model.PushMessage;
import app.push.model.PushMessageEntity;

import f.d.c.a.j0.a.z0;

import io.reactivex.functions.g_2;
import io.reactivex.internal.operators.mixed.a;

import java.util.List;

/**
 * Reminder storage is reached through the mapper's timeFormatter field.
 */
public final class ReminderRepository implements PrefetchApi {

    public EventModelMapper repository;

    public ReminderRepository(EventModelMapper eventDao) {
        repository = eventDao;
    }

    @Override
    public void deleteByIds(int... programmeIds) {
        repository.timeFormatter.b(programmeIds);
    }

    @Override
    public io.reactivex.t<List<PushMessage>> getPrefetchItems() {
        EventModelMapper eventMapper = repository;
        io.reactivex.t t1 = eventMapper.timeFormatter.a();
        // flatten the stored list, map each entry, then collect back into a list
        g_2 listMapper = (g_2<List, io.reactivex.m_2>) io.reactivex.m_2::i;
        if (t1 == null) {
            throw null;
        }
        io.reactivex.internal.functions.b.b(listMapper, "mapper is null");
        io.reactivex.m_2 observable = z0.I1(new a<>(t1, listMapper));
        g_2 toEvent = (g_2<PushMessageEntity, PushMessage>) given0 -> eventMapper.toEventModel(given0);
        if (observable == null) {
            throw null;
        }
        io.reactivex.internal.functions.b.b(toEvent, "mapper is null");
        io.reactivex.m_2 mappedObservable = z0.I1(new io.reactivex.internal.operators.observable.q<>(observable, toEvent));
        if (mappedObservable == null) {
            throw null;
        }
        // 16 is only a starting capacity for the collected list, not a limit on its size.
        io.reactivex.internal.functions.b.c(16, "capacityHint");
        return z0.J1(new io.reactivex.internal.operators.observable.a0<>(mappedObservable, 16));
    }
}
