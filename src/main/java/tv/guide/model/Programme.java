package tv.guide.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one programme entry in a programme list.
 */
public final class Programme {

    @SerializedName("id")           public final String id;
    @SerializedName("isCatchUp")    public final boolean catchUp;

    /**
     * Initialised final fields are filled by Gson through reflection, but Java code still reads
     * the initialiser value.
     */
    @SerializedName("serviceRef")   public final String serviceRef = null;
    @SerializedName("period")       public final ProgrammeTiming period = null;
    @SerializedName("Title")        public final String title = null;
    @SerializedName("Synopsis")     public final String synopsis;

    /**
     * Every argument except catchUp is ignored, so objects built here keep id, title and synopsis
     * null.
     */
    public Programme(String serviceRef, ProgrammeTiming period, String title,
                     boolean catchUp, String id, String synopsis) {

        // Only the catch-up flag is taken over; the other values stay null.
        this.id = null; this.catchUp = catchUp; this.synopsis = null;
    }
}
