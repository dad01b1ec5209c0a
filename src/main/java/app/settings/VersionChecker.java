/*
 * Decides whether a newer app build is available. It downloads a small text file with the shared
 * OkHttp client, extracts the tablet version string and compares it with the installed version
 * name. checkForUpdate runs the blocking download when it is called, so it must not run on the
 * main thread. It then feeds both strings to isNewerVersion through Single.zip.
 */
package app.settings;

import android.text.TextUtils;

import com.alterix.fmx.FMXApplication;

import app.media.util.DeviceUtils;
import app.injection.AppComponent;
import app.log.Logger;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class VersionChecker {
    public final OkHttpClient httpClient;
    public VersionChecker() {
        // Takes the client from the application's component, so FMXApplication.instance must exist
        // before construction.
        httpClient = ((AppComponent) FMXApplication.instance.appComponent).okHttpClientProvider.get();
    }

    /**
     * Returns "" on any failure or when no matching entry exists. The exception is only logged.
     */
    public final String fetchRemoteVersion() {
        String version = "";
        Request request = new Request.Builder().url("http://203.0.113.10:8080/app/uploads/version.txt").build();
        try {
            ResponseBody body = httpClient.newCall(request).execute().body();
            if (body != null) {
                // Remove all whitespace from the string.
                String result = body.string().replaceAll("\\s", "");
                if (!TextUtils.isEmpty(result)) {
                    String[] parts = result.split(";");
                    for (String part : parts) {
                        // Whitespace is already gone, so "version_name_android_tablet:1.4.0;x:y"
                        // splits into parts and yields "1.4.0", the text after the first colon.
                        // The first matching part wins.
                        if (part.toLowerCase().startsWith("version_name_android_tablet")) {
                            int versionStartIndex = part.indexOf(":") + 1;
                            version = part.replaceAll(";", "").substring(versionStartIndex, part.length());
                            return version;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("s", e, "");
        }
        return version;
    }

    // True when the remote "major.minor.patch" version is higher than the local one.
    public final boolean isNewerVersion(String localVersion, String remoteVersion) {
        boolean isNewer = false;
        if (!TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(remoteVersion)) {
            if (localVersion.equals(remoteVersion)) return false;

            // Only versions with exactly three dot-separated parts are compared, and any other
            // shape gives false. A non-numeric part makes Integer.parseInt throw
            // NumberFormatException.
            if (localVersion.trim().split("\\.").length == 3 && remoteVersion.trim().split("\\.").length == 3) {
                List<Integer> local = new LinkedList<>();
                for (String s : localVersion.trim().split("\\.")) {
                    local.add(Integer.parseInt(s));
                }
                List<Integer> remote = new LinkedList<>();
                for (String s : remoteVersion.trim().split("\\.")) {
                    remote.add(Integer.parseInt(s));
                }

                // Weights each part so it can be compared as one number: "1.2.3" gives 10002003
                // and "1.3.0" gives 10003000, so 1.3.0 counts as newer.
                int localVersionValue = local.get(0) * 10000000 + local.get(1) * 1000 + local.get(2);
                int remoteVersionValue = remote.get(0) * 10000000 + remote.get(1) * 1000 + remote.get(2);
                if (remoteVersionValue > localVersionValue) {
                    isNewer = true;
                }
            }
        }
        return isNewer;
    }

    /**
     * The network call happens here, before subscription, because Single.just takes values that
     * are already computed.
     */
    public SingleSource checkForUpdate() {
        String appVersionName = DeviceUtils.getAppVersionName();
        String remoteAppVersionName = fetchRemoteVersion();
        return Single.zip(Single.just(appVersionName), Single.just(remoteAppVersionName), this::isNewerVersion);
    }
}
