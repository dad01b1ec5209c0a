/*
 * Binds an ItemList to GuidePresenter.sortItems so it can run as an RxJava map step. Each list
 * passed in has its playable flags set against that ItemList and is then sorted by title in place.
 */
package f.h.a.guide;

import app.account2.ItemList;
import app.media.model.LiveContent;

import io.reactivex.functions.Function;

import java.util.List;

public final class SortFunction implements Function<List<LiveContent>, List<LiveContent>> {
    public final ItemList program;

    public SortFunction(ItemList program) {
        this.program = program;
    }

    @Override
    public List<LiveContent> apply(List<LiveContent> it) throws Exception {
        return GuidePresenter.sortItems(program, it);
    }
}
