/*
 * Stateless static helpers for the app's network, time, text and UI plumbing: request timestamps
 * and hex digests, the OkHttp client and Retrofit services, day bounds and a programme's place
 * against now, locale switching and fragment swaps. The two digests share digestHex, and D
 * finishes the builder that L0 starts. Nothing is cached, so each call builds its own formatter,
 * client or builder. The clock and time helpers read the device's time zone at every call, and k2
 * changes the process-wide default locale that formatDate and S0's fallback read later.
 */
package f.d.c.a.j0.a;

/**
 * The statics that the build tool merged into one helper class: each member does what the
 * library or app call it stands for does (see the callers).
 */
public final class z0 {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private z0() {}

    /** The request timestamp sent with the account calls (base_timestamp, Timespan). */
    public static String X0() {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII whatever the device language, giving 14 digits with no separators in
        // the device's time zone.
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(new java.util.Date());
    }

    /** The request date sent with the password-reset and device calls (RequestDate). */
    public static String Y0() {
        // Same per-call formatter and Locale.US as X0; the result is always 19 characters, with a
        // space between date and time.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /** The request signature: the MD5 digest of the text, as lower-case hex. */
    public static String U0(String text) {
        return digestHex("MD5", text);
    }

    /** The digest of the text's UTF-8 bytes by the named algorithm, as lower-case hex. */
    private static String digestHex(String algorithm, String text) {
        try {
            // UTF-8 is fixed so the digest never depends on the platform charset; a null text
            // throws NullPointerException here.
            byte[] digest = java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each byte into 0 to 255, and %02x pads it to exactly two digits,
                // so a byte of 0x0A gives "0a" and MD5 yields 32 characters, SHA-256 64.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and SHA-256, so the two callers never reach
            // this; the checked exception is only rewrapped.
            throw new IllegalStateException(e);
        }
    }

    /** AppUtils.parseIsoDate for a date that may be absent (the bookmarks' dates): null when absent or unreadable. */
    public static java.util.Date K0(String text) {
        // A null text never reaches parseIsoDate; any other text, empty included, goes through
        // unchanged.
        return text == null ? null : app.media.util.AppUtils.parseIsoDate(text);
    }

    /** The app's HTTP client (@Provides OkHttpClient), the one every Retrofit service uses. */
    public static okhttp3.OkHttpClient a0(android.app.Application application) {
        // A new client on every call, with BackendRedirect as an application interceptor, so it
        // runs once for each call made through the client. Callers that want one shared client
        // must keep the result.
        return new okhttp3.OkHttpClient.Builder().addInterceptor(new app.network.BackendRedirect()).build();
    }

    /** The Retrofit builder shared by the services: client, Rx call adapter and one converter. */
    public static retrofit2.Retrofit.Builder L0(okhttp3.OkHttpClient client,
            retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory callAdapterFactory,
            retrofit2.Converter.Factory converterFactory) {
        // No base URL is set, so the builder cannot be built yet; callers must add one first, as D
        // does.
        return new retrofit2.Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory);
    }

    /** Builds a Retrofit service on the given base URL. */
    public static <T> T D(Class<T> service, String baseUrl, okhttp3.OkHttpClient client,
            retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory callAdapterFactory,
            retrofit2.Converter.Factory converterFactory) {
        // Builds a new Retrofit on each call. Retrofit rejects a base URL that has a path but no
        // trailing "/".
        return L0(client, callAdapterFactory, converterFactory).baseUrl(baseUrl).build().create(service);
    }

    /** The token derived from a value (the request timestamp): the SHA-256 digest of the text, as lower-case hex. */
    public static String W0(String text) {
        // Same hex form as U0, always 64 characters long.
        return digestHex("SHA-256", text);
    }

    /** Where a programme stands against now (start and end in ms): PAST once ended, FUTURE before it starts, else PRESENT. */
    public static app.media.model.CatchupContent.BroadcastTime N0(long startMillis, long endMillis) {
        // The clock is read once, so both comparisons judge the same instant.
        long now = System.currentTimeMillis();
        // Both ends count as on air. With start 1000 and end 2000, now 2000 gives PRESENT, 2001
        // PAST, 999 FUTURE and 1000 PRESENT.
        if (now > endMillis) {
            return app.media.model.CatchupContent.BroadcastTime.PAST;
        }
        return now < startMillis ? app.media.model.CatchupContent.BroadcastTime.FUTURE : app.media.model.CatchupContent.BroadcastTime.PRESENT;
    }

    /** The first millisecond of today shifted by the day offset, in the default time zone. */
    public static long W(app.media.model.CatchupContent.DayOffset day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The offset is added before the time fields are reset; adding to DAY_OF_YEAR carries over
        // month and year ends, and a negative value goes back in time.
        calendar.add(java.util.Calendar.DAY_OF_YEAR, day.getValue());
        // Zeroing all four fields gives local midnight, the inclusive lower bound that pairs with
        // M0's upper bound for the same offset.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of today shifted by the day offset, in the default time zone. */
    public static long M0(app.media.model.CatchupContent.DayOffset day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_YEAR, day.getValue());
        // 23:59:59.999 keeps the bound inclusive, so a time at the next midnight falls into the
        // following day.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
        calendar.set(java.util.Calendar.MINUTE, 59);
        calendar.set(java.util.Calendar.SECOND, 59);
        calendar.set(java.util.Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /** Device initialisation succeeded: the result status is OK or PLAYER_UPGRADE_RECOMMENDED (as LicenseMapper reads a status). */
    public static boolean k1(app.search.envelope.SessionEnvelope envelope) {
        // A missing result means failure. Calling equals on the literal also handles a null
        // status, and the match is case-sensitive.
        return envelope.result != null
                && ("OK".equals(envelope.result.status) || "PLAYER_UPGRADE_RECOMMENDED".equals(envelope.result.status));
    }

    /** A title as shown: null becomes "". */
    public static String D1(String title) {
        // Callers can show or compare the result without a null check.
        return title == null ? "" : title;
    }

    /** An image path as loaded: null becomes "". */
    public static String E1(String image) {
        // Same null-to-empty rule as D1, for the image loader.
        return image == null ? "" : image;
    }

    /** The stored UI language (preference "language_key"); the device language when none is stored. */
    public static String S0(android.content.Context context) {
        // The device language is used only when the key is absent; a stored value, even an empty
        // one, is returned as it is.
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("language_key", java.util.Locale.getDefault().getLanguage());
    }

    /** Applies the language as the default locale and to the context's configuration; returns the context to use. */
    public static android.content.Context k2(android.content.Context context, String language) {
        // The locale is built from the language code alone, with no country. setDefault changes
        // the process-wide default, which formatDate and later formatters use.
        java.util.Locale locale = new java.util.Locale(language);
        java.util.Locale.setDefault(locale);
        android.content.res.Resources resources = context.getResources();
        // The configuration is copied, so on the N-and-later path the context's own resources stay
        // unchanged.
        android.content.res.Configuration configuration = new android.content.res.Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // From N on, a new context carrying the locale is returned and only resources read through
        // it follow the language; before N the shared Resources are updated in place and the same
        // context comes back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /** The Moat SDK's debug log: the message, marked with the object it concerns, at the given priority. */
    public static void e(int priority, String tag, Object object, String message) {
        // A null object is logged as "null" instead of a hash. The tag gets the fixed prefix, so
        // tag "X" and message "m" log "id = null, m" under that prefix plus "X".
        android.util.Log.println(priority, "Moat" + tag, String.format("id = %s, %s", object == null ? "null" : object.hashCode(), message));
    }

    /** Replaces the content of the container with the fragment, on the back stack when asked. */
    public static void y1(androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.Fragment fragment, int containerId, boolean addToBackStack) {
        // replace removes every fragment already in the container before the new one is added.
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            // With a null name, BACK pops this one transaction and restores the previous fragment.
            transaction.addToBackStack(null);
        }
        // commit runs asynchronously and throws IllegalStateException once the manager's state has
        // been saved.
        transaction.commit();
    }

    /** A time in ms as text in the pattern, in the default locale and time zone (the guide's date button). */
    public static String formatDate(long millis, String pattern) {
        // The default locale is read at each call, so after k2 the month and day names follow the
        // chosen language.
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(millis));
    }

    /** The locale the resources are configured with (the first of the configuration's locales). */
    public static java.util.Locale T0(android.content.res.Resources resources) {
        // Reads the configuration's single locale field, which works on every API level.
        return resources.getConfiguration().locale;
    }

    // -- members above --
}
