/*
 * Wraps every Gson adapter so that a non-null value read for any List type comes back as an
 * unmodifiable view, while writing goes straight to the delegate. getDelegateAdapter skips this
 * factory, so the wrapper never wraps itself.
 */
package com.alterix.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ImmutableListTypeAdapterFactory implements TypeAdapterFactory {
	
	@Override
	public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
		final TypeAdapter<T> delegate = gson.getDelegateAdapter(this,typeToken);
		return new TypeAdapter<T>() {
			
			@Override
			public T read(JsonReader in) throws IOException {
				Object value = delegate.read(in);
				// JSON null gives null, and other types, such as a String field, pass through
				// unchanged.
				if(value != null && List.class.isAssignableFrom(typeToken.getRawType())) {
					value = Collections.unmodifiableList((List<?>) value);
					return (T)value;
				}else {
					return (T)value;
				}
			}
			
			@Override
			public void write(JsonWriter out, T value) throws IOException {
				delegate.write(out,value);
			}
		};
	}
}
