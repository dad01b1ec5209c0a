/*
 * Builds the Gson converter factory for Retrofit. AclResponseDeserializer is registered for the
 * type that ServerInfoTypeToken reports, and ImmutableListTypeAdapterFactory is added to the same
 * Gson.
 */
package app.di.provider;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonSerializer;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.alterix.util.ImmutableListTypeAdapterFactory;
import com.alterix.vod.data.model.net.sdp.response.util.AclResponseDeserializer;

import dagger.internal.Preconditions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonProvider implements Provider {
    @Override
    public Object get() {
        Type aclType = new ServerInfoTypeToken().getType();
        AclResponseDeserializer deserializer = new AclResponseDeserializer();
        // registerTypeAdapter binds the deserializer to exactly that type, while the factory is
        // offered the other types Gson looks up.
        Gson gson = new GsonBuilder().registerTypeAdapter(aclType, deserializer)
                .registerTypeAdapterFactory(new ImmutableListTypeAdapterFactory()).create();
        // Each get builds a new Gson and converter factory; nothing here caches them.
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        Preconditions.checkNotNull(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return converterFactory;
    }

    /**
     * Holds the single static instance, which Java creates when the nested class is first
     * initialized on reading INSTANCE.
     */
    public static final class InstanceHolder {
        public static final GsonProvider INSTANCE = new GsonProvider();
    }
}
