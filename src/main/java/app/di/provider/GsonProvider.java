package app.di.provider;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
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

import f.d.c.a.j0.a.z0;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.inject.Provider;

/**
 * Builds the Gson behind the JSON converter; the ACL response type uses its own deserializer, and
 * immutable lists are handled as well.
 */
public final class GsonProvider implements Provider {
    @Override
    public Object get() {
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList<TypeAdapterFactory> factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        Type aclType = new AclResponseTypeToken().getType();
        AclResponseDeserializer deserializer = new AclResponseDeserializer();
        boolean isSerializer = (Object) deserializer instanceof JsonSerializer;
        boolean isDeserializer = true;
        z0.H(true);
        // The deserializer is registered as an instance creator or a type adapter only if it also
        // implements those types.
        if ((Object) deserializer instanceof InstanceCreator) {
            instanceCreators.put(aclType, (InstanceCreator) (Object) deserializer);
        }
        TypeToken typeToken = new TypeToken<>(aclType);
        // the raw type is matched as well when the type has no type arguments
        boolean matchRawType = typeToken.getType() != typeToken.getRawType() ? false : isDeserializer;
        factories.add(new TreeTypeAdapter.SingleTypeFactory(deserializer, typeToken, matchRawType, null));
        if ((Object) deserializer instanceof TypeAdapter) {
            factories.add(TypeAdapters.newFactory(new TypeToken<>(aclType), (TypeAdapter) (Object) deserializer));
        }
        factories.add(new ImmutableListTypeAdapterFactory());
        int size = factories.size();
        // Leaves room for the built-in factories Gson adds to the combined list.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList<TypeAdapterFactory> allFactories;
        ArrayList combined = allFactories = new ArrayList<>(capacity);
        combined.addAll(factories);
        // The factories are reversed, so the one added last is asked first.
        Collections.reverse(combined);
        ArrayList hierarchyCopy = new ArrayList<>(hierarchyFactories);
        Collections.reverse(hierarchyCopy);
        combined.addAll(hierarchyCopy);
        Gson gson = new Gson(excluder, namingPolicy, instanceCreators, false, false, false, true, false, false, false,
                longPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
        n.n0.a.a converterFactory = new n.n0.a.a(gson);
        // A null result fails here, as the provider contract needs a value.
        z0.M(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return converterFactory;
    }

    public static final class InstanceHolder {
        public static final GsonProvider INSTANCE = new GsonProvider();
    }
}
