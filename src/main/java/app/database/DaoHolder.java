/*
 * Creates its own PushDatabase when constructed and exposes it as holder, and is tagged as a
 * DaoMarker.
 */
package app.database;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DaoHolder implements DaoMarker {

    public final PushDatabase holder;

    public DaoHolder(androidx.room.RoomDatabase database) {
        holder = new PushDatabase();
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
