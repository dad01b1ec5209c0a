/*
 * Loads the inbox prefetch items through the channel use case and refills the inbox fragment's
 * adapter once they arrive. loadInbox starts the request and keeps its subscription in
 * disposables. The result goes to onInboxLoaded, which draws only while the weak view reference
 * still holds a view. Errors go to InboxErrorHandler, which only logs them.
 */
package app.inbox;

import com.alterix.fmx.inbox.InboxAdapter;
import com.alterix.fmx.inbox.InboxFragment;

import app.media.util.SchedulerTransformer;
import app.usecase.ChannelUseCase;

import app.arch.mvp.base.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class InboxPresenter extends BasePresenter<InboxView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ChannelUseCase repository;

    public InboxPresenter(ChannelUseCase repository) {
        this.repository = repository;
    }

    public void onInboxLoaded(List ok) {
        WeakReference<InboxView> viewReference = this.viewReference;
        InboxView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            showInbox(ok, view);
        }
    }

    /**
     * Assumes the view is an InboxFragment whose list adapter is an InboxAdapter. A null list
     * leaves the adapter empty. The selection is cleared so no ids from the previous list stay
     * selected.
     */
    public static void showInbox(List ok, InboxView view) {
        InboxAdapter adapter = (InboxAdapter) ((InboxFragment) view).recyclerView.getAdapter();
        adapter.items.clear();
        if (ok != null) {
            adapter.items.addAll(ok);
        }
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();
    }

    public void loadInbox() {
        disposables.add(repository.scheduleSingle(repository.repository.getPrefetchItems())
                .compose(new SchedulerTransformer<>())
                .subscribe(this::onInboxLoaded, InboxErrorHandler.INSTANCE));
    }
}
