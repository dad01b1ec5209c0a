/*
 * Media item of type CATCHUP, so isReplayable returns true. It adds no fields, and it defines two
 * enums: one for past, present and future broadcast timing, and one naming day offsets from -6 to
 * 7.
 */
package app.media.model;

import java.io.Serializable;
import java.util.List;

public final class CatchupContent extends MediaContent implements Serializable {

    public enum BroadcastTime {
        PAST, PRESENT, FUTURE
    }

    /**
     * There are fourteen constants, each carrying its signed day count. For example,
     * D_M2.getValue() returns -2, D_0 gives 0 and D_P7.getValue() returns 7.
     */
    public enum DayOffset {
        D_M6(-6), D_M5(-5),
        D_M4(-4), D_M3(-3),
        D_M2(-2), D_M1(-1),
        D_0(0), D_P1(1),
        D_P2(2), D_P3(3),
        D_P4(4), D_P5(5),
        D_P6(6), D_P7(7);

        public int offset;

        DayOffset(int offset) {
            this.offset = offset;
        }

        /**
         * Returns the offset given to the constant's constructor, which is also readable directly
         * through the public offset field.
         */
        public int getValue() {
            return offset;
        }
    }

    public CatchupContent(String contentId,
                          String title,
                          String description,
                          String imageUrl,
                          long publishTime,
                          int ratingLevel,
                          List<String> genres,
                          List<String> tags,
                          String channelId,
                          String previewUrl,
                          String thumbnailUrl,
                          long startTime,
                          long endTime,
                          String subtitle,
                          String posterUrl,
                          String videoUrl,
                          String streamUrl,
                          String licenseUrl,
                          String category) {
        // This constructor takes no marker parameter; its nineteen arguments are forwarded in
        // order with ContentType.CATCHUP appended.
        super(contentId, title, description, imageUrl, publishTime, ratingLevel, genres, tags, channelId, previewUrl, thumbnailUrl, startTime, endTime, subtitle, posterUrl, videoUrl, streamUrl, licenseUrl, category, ContentType.CATCHUP);
    }
}
