package app.database;

import app.push.model.PushMessage;

import io.reactivex.t;

import java.util.List;

public interface NodeDao {

    t<List<PushMessage>> loadNodes();

    /**
     * Takes any number of ids, including none.
     */
    void deleteNodes(int... ids);

}
