package app.di.provider;

import app.entitlement.model.EntitlementRecord;
import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Captures the generic type List<EntitlementRecord> for Gson despite erasure.
 */
public class ServerInfoTypeToken extends TypeToken<List<EntitlementRecord>> {
}
