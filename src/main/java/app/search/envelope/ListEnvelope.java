/*
 * Gson wrapper whose result is a JSON array parsed into EntitlementRecord objects, alongside
 * resultCode and token strings.
 */
package app.search.envelope;

import app.entitlement.model.EntitlementRecord;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ListEnvelope {
    @SerializedName("result") public List<EntitlementRecord> result;
    @SerializedName("resultCode") public String resultCode;
    @SerializedName("token") public String token;
}
