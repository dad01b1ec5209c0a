package com.brarevio.internal.runtime;

import com.brarevio.internal.utility.ResolvableFuture;
import com.brarevio.v4.exceptions.SPXException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for managing runtime events and their callbacks.
 * This class is used to simulate request/response messages but over a message
 * passing runtime like JavaScript.
 */
public class SPXMessage {
	/**
	 * Every constructor fills this map, so a message is never left with a null data map; an empty
	 * tag also empties it.
	 */
	public final Map<String, Object> data = new HashMap<>();
	public final ArrayList<Future> futures = new ArrayList<>();

	/**
	 * An empty tag marks a null message (see isNull), and then id, sender and recipient are empty
	 * too.
	 */
	public final String tag;
	public final String id;
	public final String sender;
	public final String recipient;

	/**
	 * Creates a new message to send through the runtime.
	 * @param tag the message type to send
	 * @param data the data parameter passed to the message
	 */
	public SPXMessage(String tag, Map<String, Object> data) {
		this(tag, "", data);
	}

	/**
	 * Creates a new message to send through the runtime.
	 * @param tag the message type to send
	 * @param recipient the instance to receive the message, defaults to all listeners
	 * @param data the data parameter passed to the message
	 */
	@SuppressWarnings("WeakerAccess")
	public SPXMessage(String tag, String recipient, Map<String, Object> data) {
		// An empty tag yields a null message and drops the given data, so toJson will write an
		// empty object.
		if (tag.equals("")) {
			this.tag = "";
			this.id = "";
			this.sender = "";
			this.recipient = "";

			this.data.clear();
		} else {
			final String replacePrefix = "0.";

			this.tag = tag;
			// Removing "0." from a random double keeps its remaining digits, e.g. 0.4821 becomes
			// "SDK4821". A value printed in exponent form keeps its exponent text.
			this.id = "SDK" + (String.valueOf(Math.random()).replace(replacePrefix, ""));
			this.sender = "SDK";
			this.recipient = recipient;

			this.data.putAll(data);
		}
	}

	/**
	 * Creates a new message to send through the runtime.
	 * @param tag the message type to send
	 * @param origin the message to reply to
	 * @param data the data parameter passed to the message
	 */
	public SPXMessage(String tag, SPXMessage origin, Map<String, Object> data) {
		// A reply is addressed to "Message_" plus the origin's id, e.g. "Message_SDK4821".
		this(tag, "Message_" + origin.id, data);
	}

	/**
	 * Creates a new message to send through the runtime.
	 * @param message the JSON representation of a received message
	 */
	public SPXMessage(JSONObject message) {
		// initialize fields
		String tagOut = "";
		String idOut = "";
		String senderOut = "";
		String recipientOut = "";

		// A JSONException aborts the key loop; keys read before it stay in data unless the tag or
		// id check below clears them.
		try {
			Iterator<String> iterator = message.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object value = message.get(key);

				// A reserved key whose value is not a String falls through to the else branch and
				// is kept as ordinary data.
				if (key.equals("TAG") && value instanceof String) {
					tagOut = (String) value;
				} else if (key.equals("ORIGIN")) {
					// ORIGIN is ignored
				} else if (key.equals("id") && value instanceof String) {
					idOut = (String) value;
				} else if (key.equals("sender") && value instanceof String) {
					senderOut = (String) value;
				} else if (key.equals("recipient") && value instanceof String) {
					recipientOut = (String) value;
				} else {
					data.put(key, value);
				}
			}
		} catch (JSONException e) {
			// message does not have correct fields set: ignore it
		}

		// messages are invalid if we do not have runtime message fields from above
		if (tagOut.equals("") || idOut.equals("")) {
			this.tag = "";
			this.id = "";
			this.sender = "";
			this.recipient = "";
			this.data.clear();
		} else {
			this.tag = tagOut;
			this.id = idOut;
			this.sender = senderOut;
			this.recipient = recipientOut;
		}
	}

	/* generics */

	/**
	 * Returns an object reference for the given key from the message data.
	 * @param key the message data key
	 * @return the data parameter or null if not found
	 */
	public Object get(String key) {
		return data.get(key);
	}

	/**
	 * Returns a long value for the given key from the message data.
	 * @param key the message data key
	 * @return the data parameter or 0 if not found or not long
	 */
	public long getLong(String key) {
		// Any Number is narrowed with longValue, so 2.9 reads as 2; a missing key or a non-number
		// both read as 0.
		Object raw = data.get(key);

		if (raw instanceof Number) {
			Number number = (Number) raw;
			return number.longValue();
		}

		return 0;
	}

	/**
	 * Returns a double value for the given key from the message data.
	 * @param key the message data key
	 * @return the data parameter or 0.0 if not found or not double
	 */
	public double getDouble(String key) {
		Object raw = data.get(key);

		if (raw instanceof Number) {
			Number number = (Number) raw;
			return number.doubleValue();
		}

		return 0;
	}

	/**
	 * Returns a string value for the given key from the message data.
	 * @param key the message data key
	 * @return the data parameter or null if not found or not String
	 */
	public String getString(String key) {
		Object raw = data.get(key);

		if (raw instanceof String) {
			return (String) raw;
		}

		return null;
	}

	/**
	 * Returns a JSONObject value for the given key from the message data.
	 * @param key the message data key
	 * @return the data parameter or null if not found or not JSONObject
	 */
	public JSONObject getJsonObject(String key) {
		Object raw = data.get(key);

		if (raw instanceof JSONObject) {
			return (JSONObject) raw;
		}

		return null;
	}

	/* runtime */

	/**
	 * Converts the message to a JSON object for runtime transmission.
	 * @return a JSON object representation of the message, empty if the message is null
	 * @throws JSONException if a value cannot be written
	 */
	public JSONObject toJson() throws JSONException {
		// A null message serializes to an empty object with no TAG, which the JSON constructor
		// turns back into a null message.
		JSONObject json = new JSONObject();

		if (isNull()) {
			return json;
		}

		for (String key : data.keySet()) {
			// Data is written first, so a data key named TAG, id, sender or recipient is
			// overwritten by the fields below.
			json.put(key, JSONObject.wrap(data.get(key)));
		}

		json.put("TAG", tag);
		json.put("id", id);
		// putOpt skips null values, so a null sender or recipient is left out instead of failing.
		json.putOpt("sender", sender);
		json.putOpt("recipient", recipient);

		return json;
	}

	/**
	 * Creates a future that can be resolved at a later time.
	 * @param type the expected message type
	 * @return the message future
	 */
	public Future expect(String type) {
		Future future = new Future(type);
		// Futures are only collected here; this class never resolves or removes them.
		futures.add(future);
		return future;
	}

	/**
	 * Returns true if the message was created to be null.
	 * @return true if this message is null
	 */
	public boolean isNull() {
		return tag.equals("");
	}

	/**
	 * Creates a future expecting a status message.
	 * @return the message future
	 */
	public Future expectSuccess() {
		return expect("StatusMessage");
	}

	/**
	 * Asynchronous message future.
	 */
	@SuppressWarnings("WeakerAccess")
	public class Future extends ResolvableFuture<SPXMessage, SPXException> {
		public Future(String type) {
			this.messageType = type;
		}

		public final String messageType;
	}
}
