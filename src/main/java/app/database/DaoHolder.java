package app.database;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DaoHolder implements DaoMarker {

    public final PushDatabase holder;

    /**
     * The passed database is not stored; the holder is built independently.
     */
    public DaoHolder(d.t.h_2 database) {
        holder = new PushDatabase();
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
