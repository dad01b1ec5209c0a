/*
 * Holds a start and end as longs, an int duration and a provider string; absent numbers stay 0.
 */
package tv.guide.model;

import com.google.gson.annotations.SerializedName;

public final class ProgrammeTiming {

    @SerializedName("start")        public long startTime;
    @SerializedName("end")          public long endTime;
    @SerializedName("duration")     public int duration;
    @SerializedName("provider")     public String provider;
}
