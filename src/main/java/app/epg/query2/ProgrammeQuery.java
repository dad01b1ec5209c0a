/*
 * Describes a programme search as an object that Gson serialises to JSON, writing each field under
 * its SerializedName key. The builder methods set range and membership conditions as single-entry
 * maps keyed by "$gt", "$lt" or "$in", and each returns this so calls can be chained. Gson skips
 * null fields by default, so a fresh query serialises with only locale, which is en_GB.
 */
package app.epg.query2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ProgrammeQuery {

    @SerializedName("isRoot")
    public Boolean root = null;

    @SerializedName("locale")
    public String locale = "en_GB";

    @SerializedName("isValid")
    public Boolean valid = null;

    @SerializedName("isVisible")
    public Boolean visible = null;

    @SerializedName("id")
    public Map<String, String[]> ids = null;

    @SerializedName("parent")
    public String parent = null;

    @SerializedName("isCatchUp")
    public Boolean catchUp = null;

    @SerializedName("voditem.nodeRefs")
    public Map<String, String[]> nodeRefs = null;

    @SerializedName("editorial.id")
    public Map<String, String[]> editorialIds = null;

    @SerializedName("editorial.ProgrammeStartDate")
    public Map<String, String> programmeStartDates = null;

    @SerializedName("editorial.ProgrammeEndDate")
    public Map<String, String> programmeEndDates = null;

    @SerializedName("editorial.active")
    public Boolean editorialActive = null;

    @SerializedName("serviceRef")
    public Map<String, String[]> serviceRefs = null;

    @SerializedName("period.start")
    public Map<String, Long> periodStart = null;

    @SerializedName("period.end")
    public Map<String, Long> periodEnd = null;

    /**
     * Each call replaces the whole map, so a second endAfter discards the first bound rather than
     * adding to it. For example, endAfter(100L) serialises as "period.end":{"$gt":100}.
     */
    public ProgrammeQuery endAfter(Long endAfter) {
        this.periodEnd = new HashMap<>();
        this.periodEnd.put("$gt", endAfter);
        return this;
    }

    public ProgrammeQuery startBefore(Long startBefore) {
        this.periodStart = new HashMap<>();
        this.periodStart.put("$lt", startBefore);
        return this;
    }

    public ProgrammeQuery withServiceRefs(String... serviceRefIds) {
        // A null or empty argument leaves serviceRefs unchanged, including any list set by an
        // earlier call.
        if (serviceRefIds != null && serviceRefIds.length > 0) {
            this.serviceRefs = new HashMap<>();
            this.serviceRefs.put("$in", serviceRefIds);
        }
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
