/*
 * Gson wrapper pairing a result parsed as UpdateStatusRaw with resultCode and token strings.
 */
package app.search.envelope;

import app.entitlement.model.UpdateStatusRaw;
import com.google.gson.annotations.SerializedName;

public final class SessionEnvelope {
    @SerializedName("result") public UpdateStatusRaw result;
    @SerializedName("resultCode") public String resultCode;
    @SerializedName("token") public String token;
}
