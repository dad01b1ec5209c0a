/*
 * Callbacks that GuidePresenter drives. setState reports loading, finished or one of two error
 * kinds, and the show and display methods deliver channels, one channel's events, a map, a detail
 * or an empty result.
 */
package f.h.a.guide;

import app.arch.mvp.base.BaseView;
import androidx.core.util.Pair;
import epg.model.Channel;
import epg.model.EpgEvent;

import java.util.List;
import java.util.Map;

public interface GuideView extends BaseView {

    void showItems(List<Channel> result);

    void showItem(int index, Channel channel);

    void setState(ViewState state);

    /**
     * GuidePresenter sets ERROR_SIGN_IN only for an ApiException, and never sets NONE.
     */
    public static enum ViewState {
        NONE,
        LOADING,
        FINISHED,
        ERROR_NETWORK,
        ERROR_SIGN_IN
    }

    void displayMap(Map<String, String> groupedDisplayList);

    void showItemsPair(Pair<Channel, List<EpgEvent>> data);

    void showDetail(int channelPosition, int itemPosition, Channel channel, EpgEvent event);

    void showEmpty();
}
