/*
 * Wraps a list of ProgrammeDetails under the services key, with a record total and a version.
 */
package tv.guide.model.response;

import com.google.gson.annotations.SerializedName;

import tv.guide.model.ProgrammeDetails;

import java.util.List;

public final class ServiceListResponse {

    @SerializedName("total_records")    public int totalRecords;
    /**
     * No trailing space here, unlike the version key in ProgrammeListResponse.
     */
    @SerializedName("version")          public String version;
    @SerializedName("services")         public List<ProgrammeDetails> services;
}
