/*
 * Holds a start, end and duration as longs, each 0 when its key is absent.
 */
package tv.content.model;

import com.google.gson.annotations.SerializedName;

public final class TimeWindow {

    @SerializedName("start")    public long start;
    @SerializedName("end")      public long end;
    @SerializedName("duration") public long duration;

}
