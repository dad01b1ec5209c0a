/*
 * Gson wrapper pairing a result parsed as UpdateStatusResponse with resultCode and token strings.
 */
package app.search.envelope;

import app.entitlement.model.UpdateStatusResponse;
import com.google.gson.annotations.SerializedName;

public final class ProfileEnvelope {
    @SerializedName("result") public UpdateStatusResponse result;
    @SerializedName("resultCode") public String resultCode;
    @SerializedName("token") public String token;
}
