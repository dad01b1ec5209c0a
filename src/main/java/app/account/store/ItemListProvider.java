/*
 * Each get call returns a new, empty ItemList, and SingletonHolder creates the one shared provider
 * the first time it is accessed.
 */
package app.account.store;

public final class ItemListProvider implements javax.inject.Provider {

    public static final class SingletonHolder {
        public static final ItemListProvider instance = new ItemListProvider();
    }

    @Override
    public Object get() {
        return new ItemList();
    }
}
