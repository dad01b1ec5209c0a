/*
 * Wraps one list of programmes with total_records, which Gson leaves at 0 when absent, and a
 * version string.
 */
package tv.guide.model.response;

import com.google.gson.annotations.SerializedName;

import tv.guide.model.Programme;

import java.util.List;

public final class ProgrammeListResponse {

    @SerializedName("total_records")    public int totalRecords;
    // The key carries a trailing space.
    @SerializedName("version ")         public String version;
    @SerializedName("programmes")       public List<Programme> programmes;
}
