/*
 * Gson wrapper pairing a result parsed as DeviceRegistration with resultCode and token strings.
 */
package app.search.envelope;

import app.entitlement.model.DeviceRegistration;
import com.google.gson.annotations.SerializedName;

public final class ItemEnvelope {
    @SerializedName("result") public DeviceRegistration result;
    @SerializedName("resultCode") public String resultCode;
    @SerializedName("token") public String token;
}
