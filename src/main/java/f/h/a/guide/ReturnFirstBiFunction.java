/*
 * Returns its Channel argument unchanged and ignores the Long, so any pairing that goes through it
 * keeps only the channel.
 */
package f.h.a.guide;

import epg.model.Channel;

import io.reactivex.functions.BiFunction;

public final class ReturnFirstBiFunction implements BiFunction<Channel, Long, Channel> {
    public static final ReturnFirstBiFunction INSTANCE = new ReturnFirstBiFunction();

    private ReturnFirstBiFunction() {
    }

    @Override
    public Channel apply(Channel channel, Long aLong) throws Exception {
        return channel;
    }
}
