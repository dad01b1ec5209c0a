/*
 * Orders media content by title without regard to case, by comparing upper-cased copies of the two
 * titles.
 */
package f.h.a.guide;

import app.media.model.MediaContent;

import java.util.Comparator;

public class TitleComparator<T extends MediaContent> implements Comparator<MediaContent> {
    @Override
    public int compare(MediaContent o1, MediaContent o2) {

        return o1.title.toUpperCase().compareTo(o2.title.toUpperCase());
    }
}
