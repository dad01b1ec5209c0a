package dorsafen.nmp.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

import dorsafen.nmp.sdk.calibration.DeviceCalibration;

/**
 * This class represents the entry point of the player SDK for Android.
 */
public final class NMPSDK {
    /**
     * When true, checkTag skips its tag-length warning and getSdkVersion reports "production".
     */
    public static final boolean IS_PRODUCTION_BUILD = true;

    public static final String LIBDEFAULTNAME = "nmpsdk";
    /**
     * Holds the default name until setLibPath changes it. Any other value is treated as an
     * absolute file path for System.load.
     */
    public static String sDynamicsLibPath = LIBDEFAULTNAME;

    public static final String TAG = "NMPSDK";
    public static final String CLOSE_RESOURCE_EXCEPTION_MSG = "Close resource cause exception: ";

    public static final int MAJOR = 4;
    public static final int MINOR = 23;
    public static final int REVISION = 1;
    public static final String BUILD_PREFIX = "com.dorsafen.opentv.player.sdk.android";
    public static final String BUILD_SUFFIX = "1221707";
    public static final int BAMBOO_BUILD_NUM = 14;

    /**
     * Set only after the library loads and native_init runs, so a failed load will be tried again
     * on the next call.
     */
    public static boolean sLoaded = false;
    public static String sConfigJSON = "";

    public static String sPathToApplicationSslCaFile = "";
    public static final String APPLICATION_SSL_CA_FILE_NAME = "cert.pem";

    /**
     * Available only after the library has been loaded in load().
     */
    public static native void native_init(final String storagePath);
    public static native boolean  _setSSLCertificateLocation(final String sslCaCertPath);

    public static final String PROFILE_NAME = "profiles";
    public static final String PROFILE_TYPE = "raw";

    public NMPSDK() {
        // Prevent accidental instantiation
        throw new IllegalStateException("NMPSDK is a static class and cannot be instantiated");
    }

    /**
     * Retrieves the version number as a string
     * @return The version number string
     */
    public static String getSdkVersion() {
        // Produces a string of the form 4.23.1.1221707.production.
        return MAJOR + "." + MINOR + "." +  REVISION + "." + BUILD_SUFFIX + "." + (IS_PRODUCTION_BUILD ? "production" : "debug");
    }

    /**
     * Check whether the player is a production version or not.
     *
     * @return true if it is a production version.
     *         false if it is a debug version.
     */
    public static boolean isProductionBuild() {
        return IS_PRODUCTION_BUILD;
    }

    /**
     * Loads the native player SDK library.
     *
     * @param context Android application context
     * @param libPath Ignored
     *
     * @deprecated This method is deprecated in favor of the new one taking only the context as parameter.
     * see {@link #load(Context)}
     */
    @Deprecated
    public static void load(final Context context, final String libPath) {
        load(context);
    }

    /**
     * Loads the native player SDK library.
     * @param context The Android application context
     */
    public static void load(final Context context) {
        NMPLog.i(TAG, "Enter with sLoaded = " + sLoaded);
        NMPLog.always(TAG, "This player is powered by SDK version: " + NMPSDK.getSdkVersion());
        NMPLog.always(TAG, "This device is " + NMPSDK.getSupportABIBits());

        // Native setup runs once per process. The steps after this block run on every call to
        // load.
        if (!sLoaded) {
            try {
                // The comparison ignores case, so "NMPSDK" also counts as the default name and is
                // resolved by System.loadLibrary.
                if (LIBDEFAULTNAME.equalsIgnoreCase(NMPSDK.sDynamicsLibPath)) {
                    NMPLog.i(TAG, "Start loadLibrary from default path : " + LIBDEFAULTNAME);
                    System.loadLibrary(LIBDEFAULTNAME);
                } else {
                    NMPLog.i(TAG, "Start load from custom path : " + NMPSDK.sDynamicsLibPath);
                    System.load(NMPSDK.sDynamicsLibPath);
                }
                NMPLog.i(TAG, "End of load Library success");
            } catch (UnsatisfiedLinkError e) {
                NMPLog.e(TAG, "Leave with load Library failed : " + e.toString());
                // On a load failure sLoaded stays false, and nothing native below is called.
                return;  // no point continuing if NMPSDK load failed
            }

            // native_init must run before the CA setup, which calls _setSSLCertificateLocation.
            // With a null context, an empty string is passed.
            native_init(context != null ? new File(context.getApplicationInfo().nativeLibraryDir).toString() : "");

            // SSL CA file is a process wide file store, each instance of NMPSDK will overwrite the contents
            if (context != null) {
                copyCaCertAndSetLocation(context);
            }

            sLoaded = true;
        }

        // A null context still allows the native load above, but it stops the calibration and
        // profile steps that follow.
        if(context == null) {
            NMPLog.e(TAG, "Leave with null context, integration issue");
            return;
        }

        // Enable hardware decoding if the device supports it
        if (DeviceCalibration.isHWDecodeSupported()) {
            DeviceCalibration.enableHardwareDecoding();
        }

        try {
            sConfigJSON = loadResourceFile(context, PROFILE_NAME, PROFILE_TYPE);
        } catch (IOException e) {
            // Only the stack frames are logged here, not the exception message.
            NMPLog.e(NMPSDK.TAG, Arrays.toString(e.getStackTrace()));
        } catch (RuntimeException e) {
            // An unknown resource id from getIdentifier makes openRawResource throw
            // Resources.NotFoundException, which is a RuntimeException.
            NMPLog.e(NMPSDK.TAG, "The default " + PROFILE_NAME + ".json file is missing from res/" + PROFILE_TYPE + " folder.");
        }

        // An empty result, from failure or from an empty file, leaves the DeviceCalibration
        // configuration unchanged.
        if(sConfigJSON.length()>0){
            DeviceCalibration.setConfiguration(sConfigJSON);
        }

        NMPLog.i(TAG, "Leave");
    }

    public static String loadResourceFile(final Context context, final String name, final String type)
            throws IOException
    {
        NMPLog.i(TAG, "Loading " + name + " " + type);

        final Resources resources = context.getResources();
        // Returns 0 when no resource matches the name and type.
        final int resourceId = resources.getIdentifier(name, type, context.getPackageName());

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try
        {
            String configJSON = "";

            inputStream = resources.openRawResource(resourceId);
            inputStreamReader = new InputStreamReader(inputStream);

            reader = new BufferedReader(inputStreamReader);
            String line;

            while ((line = reader.readLine()) != null) {
                // Line terminators are dropped while reading, so the lines are joined without
                // separators.
                configJSON += line;
            }

            return configJSON;
        }
        finally
        {
            // Closing all three streams is redundant but harmless, since closing the reader
            // already closes the ones beneath it.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    NMPLog.e(TAG, CLOSE_RESOURCE_EXCEPTION_MSG + e.getMessage());
                }
            }
            if (inputStreamReader != null)
            {
                try
                {
                    inputStreamReader.close();
                }
                catch (IOException e)
                {
                    NMPLog.e(TAG, CLOSE_RESOURCE_EXCEPTION_MSG + e.getMessage());
                }
            }
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    NMPLog.e(TAG, CLOSE_RESOURCE_EXCEPTION_MSG + e.getMessage());
                }
            }
        }
    }

    /**
     * Disable SSL verification
     * @return true on success or false on failure.
     */
    public static boolean disableSSLVerification() {
        boolean result = false;

        // With no CA file recorded, only the native location is cleared.
        if (!sPathToApplicationSslCaFile.isEmpty()) {
            File caFile = new File(sPathToApplicationSslCaFile);
            boolean deleteResult = caFile.delete();

            if (!deleteResult) {
                NMPLog.w(TAG, "CA file could not be deleted");
            }
        }
        // An empty path tells the native side there is no CA file. The result reflects this call
        // only, not whether the file was deleted.
        result = _setSSLCertificateLocation("");
        return result;
    }

    /**
     * Get the ABI bitness supported by the device
     * @return 64-Bit or 32-Bit
     */
    public static String getSupportABIBits() {
        String abi = TextUtils.join(", ", Build.SUPPORTED_ABIS);
        // Any supported ABI containing "64", such as arm64-v8a, makes the device count as 64-bit.
        if (abi.contains("64")) {
            return "64-Bit";
        } else {
            return "32-Bit";
        }
    }

    /**
     * This function fetches the preinstalled certificates in the Android framework Store
     * and creates CA file that will be used inside the player to verify SSL connections
     *
     * The Application SSL CA file is shared by every instance of the player
     * @param context Android context used to write the CA file
     */
    public static void copyCaCertAndSetLocation(final Context context) {
        NMPLog.d(NMPSDK.TAG, "Enter");
        FileOutputStream fos = null;
        OutputStreamWriter out = null;

        try {
            final String AndroidCAStore = "AndroidCAStore";
            KeyStore ks = null;
            ks = KeyStore.getInstance(AndroidCAStore);
            // The Android CA store needs no input stream or password.
            ks.load(null, null);
            Enumeration<String> aliases = ks.aliases();
            StringBuilder certsBuilder = new StringBuilder();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate cert = (X509Certificate) ks.getCertificate(alias);

                // Base64.DEFAULT wraps lines and ends with a newline, so the END marker starts on
                // its own line as PEM requires.
                byte[] der = Base64.encode(cert.getEncoded(), Base64.DEFAULT);
                String certEncoded = new String(der);

                certsBuilder.append("-----BEGIN CERTIFICATE-----");
                certsBuilder.append("\n");
                certsBuilder.append(certEncoded);
                certsBuilder.append("-----END CERTIFICATE-----");
                certsBuilder.append("\n");
            }
            // MODE_PRIVATE replaces any earlier contents of the file, which every caller shares.
            fos = context.openFileOutput(APPLICATION_SSL_CA_FILE_NAME, Context.MODE_PRIVATE);
            out = new OutputStreamWriter(fos);
            out.write(certsBuilder.toString());
            // The path is recorded before native registration so that the catch block can clear it
            // if registration fails.
            sPathToApplicationSslCaFile = context.getFilesDir().getAbsolutePath() + "/" + APPLICATION_SSL_CA_FILE_NAME;
            // The writer has not been flushed or closed yet at this point, so the native side may
            // see the file before it is complete.
            if( ! _setSSLCertificateLocation(sPathToApplicationSslCaFile)) {
                throw new IOException("Unable to register Application SSL Ca file with JNI");
            }

        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            NMPLog.e(TAG,"Error copying CA File " + e.getMessage());
            // An empty path tells disableSSLVerification that there is no file to delete.
            sPathToApplicationSslCaFile = "";
 
        } finally {
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    NMPLog.e(TAG, CLOSE_RESOURCE_EXCEPTION_MSG + e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    NMPLog.e(TAG, CLOSE_RESOURCE_EXCEPTION_MSG + e.getMessage());
                }
            }
        }
        NMPLog.d(NMPSDK.TAG, "Leave");
    }

    /**
     *  Sets the path of the native library to load
     *  @param dynamicsLibPath path to the native library
     */
    @SuppressWarnings("unused")
    public static void setLibPath(String dynamicsLibPath) {
        // Takes effect only if it is called before the first successful load.
        NMPSDK.sDynamicsLibPath = dynamicsLibPath;
        NMPLog.i(TAG, "The SDK native path is: " + sDynamicsLibPath);
    }

}
