/*
 * OkHttp interceptor that rewrites only the scheme, host and port of requests to the fixed hosts,
 * keeping path, query, method, headers and body, then hands the request on down the chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The one setting that points the fixed hosts the code names (203.0.113.x, 0.255.255.255, the
 * example hosts) at the backend on this machine: the system property fmx.backend, by default
 * http://127.0.0.1:8089. A request to any other host goes out as it is.
 */
public final class BackendRedirect implements Interceptor {

    public static HttpUrl backend() {
        // Read on every call, so a changed property applies to the next intercepted request.
        return HttpUrl.get(System.getProperty("fmx.backend", "http://127.0.0.1:8089"));
    }

    public static boolean isFixedHost(String host) {
        // Mixes a prefix, a suffix and exact names; the suffix test matches any host ending in
        // ".example", but not the bare name "example".
        return host.startsWith("203.0.113.") || host.equals("0.255.255.255") || host.endsWith(".example")
                || host.equals("api.dailymotion.com");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        if (!isFixedHost(url.host())) {
            return chain.proceed(chain.request());
        }
        HttpUrl backend = backend();
        HttpUrl redirected = url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
        return chain.proceed(chain.request().newBuilder().url(redirected).build());
    }
}
