/*
 * Groups a service's editorial and technical parts, each null when its key is absent.
 */
package tv.guide.model;

import com.google.gson.annotations.SerializedName;

public final class ProgrammeDetails {

    @SerializedName("editorial")    public ProgrammeInfo editorial;
    @SerializedName("technical")    public TechnicalInfo technical;
}
