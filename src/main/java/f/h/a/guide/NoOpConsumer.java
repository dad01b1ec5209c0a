/*
 * A success consumer for an ItemList that does nothing; fetchGuides hooks it into doOnSuccess,
 * which leaves the value unchanged.
 */
package f.h.a.guide;

import app.account2.ItemList;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<ItemList> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public void accept(ItemList itemsAllowed) throws Exception {
        // NOOP
    }
}
