/*
 * Captures char[] as a Gson TypeToken so getType reports it for deserialization.
 */
package app.di.provider;

import com.google.gson.reflect.TypeToken;

public class CharArrayTypeToken extends TypeToken<char[]> {
}
