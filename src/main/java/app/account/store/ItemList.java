/*
 * Holds a list of StreamInfo items that starts empty and unmodifiable, so the list must be
 * replaced, not added to.
 */
package app.account.store;

import app.media.model.StreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList {

    public List<StreamInfo> items = Collections.unmodifiableList(new ArrayList<>());

}
