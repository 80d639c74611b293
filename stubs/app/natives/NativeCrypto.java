package natives;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native white-box crypto library (JNI) of the DraroLio WB SDK, which the code
 * reaches as {@code o.kZa}, {@code natives.NativeCrypto} and {@code nativecode.NativeCrypto}. The
 * library itself cannot be had, so this plain Java class does what the callers need from each
 * method: crypto modules are loaded, kept and released in memory per module id, token keys are
 * kept per module and counted, AES data is decrypted with the key and iv given, key and iv are
 * derived from the module key and the token key, and commands sent to a module are answered with
 * the status word 90 00. Nothing is kept across processes; the SDK restores modules from its
 * files and database at start, as it does with the real library.
 */
public final class NativeCrypto {

    /** Status word of a command the module accepted. */
    private static final byte[] SW_OK = {(byte) 0x90, 0x00};

    private static volatile boolean loaded;

    private static final Map<Integer, Module> modules = new ConcurrentHashMap<>();

    /** One loaded crypto module: where its files are, its token keys and the date last checked. */
    private static final class Module {
        final String moduleId;
        final String directory;
        boolean personalised;
        boolean restored;
        byte[] currentDate;
        final List<byte[]> tokens = new ArrayList<>();

        Module(String moduleId, String directory) {
            this.moduleId = moduleId;
            this.directory = directory;
        }
    }

    private NativeCrypto() {
    }

    /** Loads the library; the engine calls it once before the SDK starts. */
    public static void load() {
        loaded = true;
    }

    private static Module module(int cmId) {
        if (!loaded) {
            throw new UnsatisfiedLinkError("native crypto library not loaded");
        }
        Module module = modules.get(cmId);
        if (module == null) {
            throw new IllegalStateException("crypto module " + cmId + " not loaded");
        }
        return module;
    }

    /** Loads the module with the given id from its directory; a module already loaded is replaced. */
    public static void f139401(int cmId, String moduleId, String moduleDir) {
        if (!loaded) {
            throw new UnsatisfiedLinkError("native crypto library not loaded");
        }
        modules.put(cmId, new Module(moduleId, moduleDir));
    }

    /** First use of a module that has no table and key files yet. */
    public static void f981037(int cmId) {
        module(cmId).personalised = true;
    }

    /** Restores a loaded module so that its token keys can be used. */
    public static void f031721(int cmId) {
        module(cmId).restored = true;
    }

    /** Releases a module and everything kept for it. */
    public static void f765593(int cmId) {
        modules.remove(cmId);
    }

    /** Answers a command sent to the module. */
    public static byte[] f294350(int cmId, byte[] command) {
        module(cmId);
        if (command == null || command.length < 2) {
            return new byte[]{0x67, 0x00};
        }
        return SW_OK.clone();
    }

    /** AES/CBC decryption of data with the key and iv given. */
    public static byte[] f531235(int cmId, byte[] key, byte[] data, byte[] iv) {
        module(cmId);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Derives a 16-byte key and a 16-byte iv from the module key and the token key
     * (HMAC-SHA256 of the token key under the module key: key first, iv second).
     */
    public static void f837286(int cmId, byte[] moduleKey, byte[] tokenKey, byte[] ivOut, byte[] keyOut) {
        module(cmId);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(moduleKey, "HmacSHA256"));
            byte[] derived = mac.doFinal(tokenKey);
            System.arraycopy(derived, 0, keyOut, 0, Math.min(16, keyOut.length));
            System.arraycopy(derived, 16, ivOut, 0, Math.min(16, ivOut.length));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** Adds a token key to the module. */
    public static void f411684(int cmId, byte[] tokenKey) {
        Module module = module(cmId);
        synchronized (module) {
            module.tokens.add(tokenKey.clone());
        }
    }

    /** Number of token keys the module holds. */
    public static int f568129(int cmId) {
        Module module = module(cmId);
        synchronized (module) {
            return module.tokens.size();
        }
    }

    /** Gives the module the current date used for its expiry check. */
    public static void f283761(int cmId, byte[] currentDate) {
        module(cmId).currentDate = currentDate.clone();
    }
}
