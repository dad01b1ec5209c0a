package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore system's JCA provider ("AndroidKeyStore"), which only a device
 * has: Robolectric brings none, so SecureSessionStore (EncryptedSharedPreferences with its master
 * key, as androidx.security-crypto and Tink create and load it) could not open. It does the real
 * work in memory: KeyGenerator "AES" creates a random key of the size the KeyGenParameterSpec asks
 * for under the spec's alias, and KeyStore "AndroidKeyStore" keeps those keys for the life of the
 * JVM. The encryption itself runs in the JDK's AES/GCM, on those keys. The spec is read by
 * reflection, so the provider works whichever class loader (Robolectric's or the JVM's) loaded it.
 * Install it before the application starts: {@link #install()}.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** alias -> key, shared by every KeyStore instance, as the device keystore is. */
    public static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    public static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super(NAME, 1.0, "In-memory stand-in for the Android Keystore provider");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider once for the whole JVM; later calls do nothing. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("only secret keys are kept");
            }
            KEYS.put(alias, (SecretKey) key);
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("certificates are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /** Like the device keystore, it is never written to a stream. */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the keystore is not stored to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // nothing to read: the keys live in KEYS
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        public String alias;
        /**
         * A spec that names no size keeps 256 bits here, while the device provider's AES generator
         * defaults to 128 bits.
         */
        public int keySize = 256;
        public SecureRandom random = new SecureRandom();

        /** Takes android.security.keystore.KeyGenParameterSpec: the alias and the key size. */
        @Override
        public void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                // Any positive size is taken here, and keySize / 8 bytes are drawn, so 100 gives a
                // 12-byte key; the device provider accepts only 128, 192 and 256 bits and throws
                // InvalidAlgorithmParameterException for any other size.
                if (size > 0) {
                    keySize = size;
                }
            } catch (ReflectiveOperationException | NullPointerException e) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required", e);
            }
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        public void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        public void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        public SecretKey engineGenerateKey() {
            byte[] bytes = new byte[keySize / 8];
            random.nextBytes(bytes);
            // This is a plain SecretKeySpec, so getEncoded returns the raw bytes and the spec's
            // purposes, block modes and padding limit nothing; device keystore keys return null
            // from getEncoded and refuse uses the spec did not authorize.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            CREATED.put(alias, new Date());
            return key;
        }
    }
}
