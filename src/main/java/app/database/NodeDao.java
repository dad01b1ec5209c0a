/*
 * Loads stored PushMessage rows as a Single list, and deletes rows by any number of int ids.
 */
package app.database;

import app.push.model.PushMessage;

import io.reactivex.Single;

import java.util.List;

public interface NodeDao {

    Single<List<PushMessage>> loadNodes();

    void deleteNodes(int... ids);

}
