/*
 * Adapts a GuideFragment to the GuideView callbacks. Only showDetail does anything: it passes its
 * four arguments straight to the fragment, while every other callback ignores its input.
 */
package f.h.a.guide;

import androidx.core.util.Pair;
import epg.model.Channel;
import epg.model.EpgEvent;

import com.alterix.fmx.guide.GuideFragment;

import java.util.List;
import java.util.Map;

public class GuideFragmentView implements GuideView {
    /**
     * The fragment that receives showDetail; set once in the constructor and never replaced.
     */
    public final GuideFragment fragment;

    public GuideFragmentView(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showItems(List<Channel> result) {

    }

    @Override
    public void showItem(int index, Channel channel) {
        String id = channel.number;
    }

    @Override
    public void setState(ViewState state) {
    }

    @Override
    public void displayMap(Map<String, String> groupedDisplayList) {
    }

    @Override
    public void showItemsPair(Pair<Channel, List<EpgEvent>> data) {

    }

    @Override
    public void showDetail(int channelPosition, int itemPosition, Channel channel, EpgEvent event) {
        fragment.showDetail(channelPosition, itemPosition, channel, event);
    }

    @Override
    public void showEmpty() {

    }
}
