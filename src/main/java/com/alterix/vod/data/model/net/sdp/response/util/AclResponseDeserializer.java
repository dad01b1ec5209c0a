package com.alterix.vod.data.model.net.sdp.response.util;

import app.entitlement.model.EntitlementRecord;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**Custom deserializer for class EntitlementRecord.<br>
 * Converts a JSON array into a list of EntitlementRecord
 * by deserializing each of its elements; anything else gives an empty list.<br>
 */
public final class AclResponseDeserializer implements JsonDeserializer<Object>{

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		List<EntitlementRecord> listOfRecords = new ArrayList<>();

		// A null context or any non-array input, such as an object, a primitive or JsonNull,
		// yields an empty list and never null.
		if(context != null && json != null && json instanceof JsonArray) {
			EntitlementRecord rec;
			for(JsonElement item : json.getAsJsonArray()) {
				// Each element goes through whatever adapter the Gson instance has for
				// EntitlementRecord, and the elements keep their array order.
				rec = context.deserialize(item, EntitlementRecord.class);
				listOfRecords.add(rec);
			}
		}

		return listOfRecords;
	}

}
