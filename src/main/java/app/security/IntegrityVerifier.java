/*
 * Verifies device and app integrity as an Observable. runAsync defers to runChecks, which runs the
 * debugger, root and emulator checks. It then compares the package name, and the SHA-256 of the
 * signing certificates, against values from the app configuration. Each failure ends the chain as
 * an error emission carrying a DEVICE_INTEGRITY code rather than a thrown exception.
 * buildCertDigest separately wraps the key store's certificate digest in a JSON payload.
 */
package app.security;

import app.drarolio.ping.ErrorCodes;
import app.security.keystore.CryptoUtils;
import app.security.keystore.DeviceKeyStore;
import app.storage.Storable;
import app.util.NetworkChecker;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import app.security.keystore.TimerListener;

import org.json.JSONObject;

public final class IntegrityVerifier {
    public final Context context;
    public final IntegrityChecker certFetcher;
    public final ProviderWrapper certWrapper;
    public final config.AppConfig signerWrapper;

    public IntegrityVerifier(Context context, TimerListener timerListener, Storable storage, config.AppConfig appConfig) {
        this.context = context;
        this.certFetcher = new IntegrityChecker(context, appConfig);
        this.certWrapper = new ProviderWrapper(timerListener);
        this.signerWrapper = appConfig;
        initSecurity();
    }

    /**
     * Stops at the first failure, in the order debugger, root, emulator, package name, signature.
     * A SecurityException's message is kept inside the DEVICE_INTEGRITY description, while any
     * other exception is attached as the cause.
     */
    private ObservableSource<Void> runChecks(IntegrityVerifier verifier) throws Exception {
        SecurityCheck root = new RootChecker(context);
        SecurityCheck emulator = new EmulatorCheck(context);
        SecurityCheck debugger = new DebuggerCheck(context);
        try {
            debugger.validate();
            root.validate();
            emulator.validate();
            checkPackageName();
            checkSignature();
            return Observable.empty();
        } catch (SecurityException ex) {
            return Observable.error(new SecurityException(ErrorCodes.describe(ErrorCodes.DeviceCheckErrorCode.DEVICE_INTEGRITY, ex.getMessage())));
        } catch (Exception ex) {
            return Observable.error(new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DeviceCheckErrorCode.DEVICE_INTEGRITY), ex));
        }
    }

    /**
     * Returns the bytes of a JSON object holding "certDigest". It casts the wrapped provider to
     * DeviceKeyStore, so a failed cast or a JSON error falls to the generic catch and yields only
     * the FINGERPRINT code.
     */
    public bytes.Buffer buildCertDigest() {
        ProviderWrapper wrapper = certWrapper;
        JSONObject result = new JSONObject();
        try {
            result.put("certDigest", ((DeviceKeyStore) wrapper.provider).deviceCertDigest());
            return new bytes.ByteArray(result.toString().getBytes());
        } catch (SecurityException ex) {
            throw new SecurityException(ErrorCodes.describe(ErrorCodes.SecurityErrorCode.FINGERPRINT, ex.getMessage()));
        } catch (Exception e) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.SecurityErrorCode.FINGERPRINT));
        }
    }

    /**
     * Passes when the SHA-256 of any one signing certificate equals the Base64-decoded expected
     * digest byte for byte. An empty signer array or a missing package fails with
     * INVALID_CERTIFICATE. A malformed Base64 string throws IllegalArgumentException, which is not
     * caught here.
     */
    public void checkSignature() {
        String expectedSignature = signerWrapper.getSettings().getSignatureDigest();
        boolean signatureValid = false;
        byte[] decodedExpected;
        try {
            decodedExpected = Base64.decode(expectedSignature, Base64.DEFAULT);
            Signature[] appSignatures = getSignatures();
            for (Signature sig : appSignatures) {
                byte[] digest = CryptoUtils.sha256(sig.toByteArray());
                boolean match = false;
                // Digests of different lengths cannot match, so the byte loop runs only when the
                // lengths agree.
                if (digest.length == decodedExpected.length) {
                    match = true;
                    for (int j = 0; j < decodedExpected.length; j++) {
                        if (decodedExpected[j] != digest[j]) {
                            match = false;
                            break;
                        }
                    }
                }
                Base64.encodeToString(digest, Base64.DEFAULT);
                if (match) {
                    signatureValid = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            signatureValid = false;
        }
        if (!signatureValid) throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DeviceCheckErrorCode.INVALID_CERTIFICATE));
    }

    /**
     * On API 28 and later it reads signingInfo: all current signers when there are several,
     * otherwise the certificate history, so an older rotated certificate can also match. A missing
     * signingInfo yields an empty array, which checkSignature treats as a failure.
     */
    public Signature[] getSignatures() throws PackageManager.NameNotFoundException {
        Signature[] signatures = new Signature[]{};
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            if (info == null || info.signingInfo == null) return signatures;
            if (info.signingInfo.hasMultipleSigners()) {
                return info.signingInfo.getApkContentsSigners();
            }
            return info.signingInfo.getSigningCertificateHistory();
        }

        // Older releases read signatures through the GET_SIGNATURES flag.
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

        return packageInfo.signatures;
    }
    public void checkPackageName() {
        // An exact, case-sensitive comparison with the configured package name.
        if (!this.context.getPackageName().equals(signerWrapper.getSettings().getPackageName())) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DeviceCheckErrorCode.INVALID_PACKAGE_NAME));
        }
    }
    public void initSecurity() {
        NetworkChecker.isNetworkAvailable(this.context);
    }

    public Observable<Void> runAsync() {
        // The checks run only when the Observable is subscribed, on the subscriber's thread, and
        // the Observable completes empty on success.
        return Observable.just(this)
                .flatMap(verifier -> runChecks(verifier));
    }
}
