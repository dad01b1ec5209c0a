package tv.guide.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one programme entry in a programme list.
 */
public final class Programme {

    @SerializedName("id")           public final String id;
    @SerializedName("isCatchUp")    public final boolean catchUp;

    /**
     * Final fields are filled by Gson through reflection.
     */
    @SerializedName("serviceRef")   public final String serviceRef;
    @SerializedName("period")       public final ProgrammeTiming period;
    @SerializedName("Title")        public final String title;
    @SerializedName("Synopsis")     public final String synopsis;

    /**
     * Every argument is taken over into the matching field.
     */
    public Programme(String serviceRef, ProgrammeTiming period, String title,
                     boolean catchUp, String id, String synopsis) {

        // All values are taken over.
        this.id = id; this.catchUp = catchUp; this.synopsis = synopsis;
        this.serviceRef = serviceRef; this.period = period; this.title = title;
    }
}
