package app.crypto;

import bytes.Buffer;
import bytes.ByteArray;

import app.drarolio.ping.ErrorCodes;

import app.events.EventDispatcher;
import app.events.EventMarker;

import app.network.HttpClientFactory;
import app.network.HttpService;

import app.prefs2.EncryptedPrefs;
import app.prefs2.PrefsStore;

import scheduler.holder.SchedulerHolder;

import app.security.keystore.DeviceKeyStore;
import app.security.keystore.TimerListener;

import app.storage.SecureTokenStore;
import app.storage.Storable;

import app.util.ByteUtils;
import app.util.DiskSpace;
import app.util.EmptyHolder;
import app.util.FileUtils;
import app.util.NetworkChecker;

import android.content.Context;

import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;
import com.dramevik.acs.event.OperationCompletedListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLException;

import natives.NativeCrypto;

public class CryptoModuleLoader {

    private static final String CREDENTIAL_MODULE_ARCHIVE_FILE_EXTENSION = "zeglkz.zip";
    private static final String CREDENTIAL_MODULE_FILE_SUFFIX_NAME = "a2NhdHMw";
    private static final String CREDENTIAL_MODULE_FILE_INTERNAL_NAME = "c34hY2s=";
    private static final String CREDENTIAL_MODULE_DECRYPTED_3_FILE_NAME = "VjdGFibG";
    private static final String CREDENTIAL_MODULE_DECRYPTED_1_FILE_NAME = "ZXZvbGRl";
    private static final String CREDENTIAL_MODULE_DECRYPTED_2_FILE_NAME = "c3Nr2GVj";
    private static final String CREDENTIAL_MODULE_BUFFER_NAME_1_FILE_NAME = "a1.tmp";
    private static final String CREDENTIAL_MODULE_BUFFER_NAME_2_FILE_NAME = "a2.tmp";
    private static final String CREDENTIAL_MODULE_BUFFER_NAME_3_FILE_NAME = "a3.tmp";
    private static final String AES_CBC_PKCS_7_PADDING_CIPHER_TYPE = "AES/CBC/PKCS7Padding";

    public final TimerListener keyProvider;
    public HttpService downloader;
    public Context context ;
    public Storable dataStore;
    public String basePath;
    public EventMarker eventListener;
    public PrefsStore sessionHandler;

    public MacKey registry;

    public CryptoModuleStore store;

    public EmptyHolder environmentChecker ;

    public CryptoModuleLoader(
            Context context,
            Storable store,
            HttpService downloader,
            TimerListener keyProvider,
            EventMarker eventListener,
            PrefsStore sessionHandler,
            String basePath,
            EmptyHolder environmentChecker,
            MacKey registry,
            CryptoModuleStore moduleStore) {
        this.dataStore = store;
        this.basePath = basePath;
        this.keyProvider = keyProvider;
        this.downloader = downloader;
        this.eventListener = eventListener;
        this.sessionHandler = sessionHandler;
        this.registry = registry;
        this.context = context;
        this.store = moduleStore;
        this.environmentChecker = environmentChecker ;


        ArrayList<String> crypto = new ArrayList<>(((SecureTokenStore) store).listKeys());

        if (crypto.size() > 0) {
            for (String moduleID : crypto) {
                restoreModule(moduleID);
            }
        }
    }

    public final boolean downloadModule(String moduleID, KeyStoreContext eResponse, Runnable performHandshake) {


        try {

            if (!NetworkChecker.isNetworkAvailable(context)) {
                ((EventDispatcher) eventListener).emitWithSource(moduleID, ACSEventEnum.ACS_FAILURE, ACSFailureEnum.NO_INTERNET_CONNECTION_FOR_DOWNLOAD.toString());
                return false;
            }

            if (DiskSpace.getFreeSpaceMb(context) < 20) {
                ((EventDispatcher) eventListener).emitWithSource(moduleID, ACSEventEnum.ACS_FAILURE, ACSFailureEnum.NOT_ENOUGH_SPACE.toString());
                return false;
            }

            if (eventListener != null)
                ((EventDispatcher) eventListener).emitWithSource(moduleID, ACSEventEnum.CRYPTO_MODULE_DOWNLOAD, null);

            CryptoModuleLoader loader = this;

            return ((HttpClientFactory) downloader).downloader.downloadAsync(eResponse.url, basePath + CREDENTIAL_MODULE_ARCHIVE_FILE_EXTENSION)
                    .map(result -> {

                        if (result.success) {

                            if (eventListener != null) {
                                ((EventDispatcher) eventListener).emitWithSource(moduleID, ACSEventEnum.CRYPTO_MODULE_DOWNLOAD_COMPLETE, null);
                                ((EventDispatcher) eventListener).emitWithSource(moduleID, ACSEventEnum.CRYPTO_MODULE_INITIALISATION, null);
                            }

                            if (this.registry.names.contains(moduleID.toUpperCase())) {
                                NativeCrypto.f765593(this.registry.idOf(moduleID));
                                removeModule(moduleID);
                            }


                            try {
                                loader.unzipModule(moduleID, eResponse);
                            } catch (Exception e) {
                                throw new SecurityException("2105");
                            }

                            loader.initModule(moduleID);
                            performHandshake.run();

                            if (eventListener != null) {
                                ((EventDispatcher) eventListener).emitWithSource(moduleID, ACSEventEnum.CRYPTO_MODULE_INITIALISATION_COMPLETE, null);
                            }

                            return true;
                        } else {
                            return false;
                        }

                    })
                    .onErrorReturn(t -> {

                        OperationCompletedListener listener = EventDispatcher.listener;
                        if (listener != null) {
                            listener.onError(moduleID, t);
                        }


                        if (t.getCause() instanceof SSLException) {
                            ((EventDispatcher) eventListener).emitWithSource(null, ACSEventEnum.ACS_FAILURE, ACSFailureEnum.UNTRUSTED_CONNECTION.toString());
                        } else if (t.getCause() instanceof UnknownHostException || t.getCause() instanceof ConnectException) {
                            ((EventDispatcher) eventListener).emitWithSource(null, ACSEventEnum.ACS_FAILURE, ACSFailureEnum.NO_INTERNET_CONNECTION_FOR_DOWNLOAD.toString());
                        } else if (t instanceof SecurityException) {
                            ((EventDispatcher) eventListener).emitWithSource(null, ACSEventEnum.ACS_FAILURE, ErrorCodes.describe(ErrorCodes.InitErrorCode.HANDLE_PROVISION, t.getMessage()));
                        }

                        return false;
                    })
                    .subscribeOn(SchedulerHolder.io())
                    .observeOn(SchedulerHolder.newThread())
                    .blockingGet();

        } catch (SecurityException ex) {

            throw new SecurityException(ErrorCodes.describe(ErrorCodes.InitErrorCode.HANDLE_PROVISION, ex.getMessage()));

        } catch (Exception e) {
            // download failed
            return false;
        }
    }

    public final void unzipModule(String moduleID, KeyStoreContext eResponse) throws IOException, GeneralSecurityException {

        String destDir = basePath + moduleID.toLowerCase().replace("-", "") + File.separator;

        try {
            FileInputStream fis = new FileInputStream(FileUtils.childFile(basePath, CREDENTIAL_MODULE_ARCHIVE_FILE_EXTENSION));
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            byte[] buffer = new byte[1024];

            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();

                File target = entryFile(destDir, filename);

                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }

                // Create all non exists folders
                File f = target.getParentFile();

                if (!f.exists()) {
                    f.mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(target);
                int len;

                while ((len = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                fos.close();
                zis.closeEntry();
            }

            zis.close();
        } catch (IOException e) {
        }

        FileUtils.overwriteWithZeros(FileUtils.childFile(basePath, CREDENTIAL_MODULE_ARCHIVE_FILE_EXTENSION));
        FileUtils.safeFile(basePath + CREDENTIAL_MODULE_ARCHIVE_FILE_EXTENSION).delete();

        //Decrypt files
        ByteArray moduleKey = new ByteArray(((DeviceKeyStore) keyProvider).rsaDecrypt(eResponse.payload.array(), "device"));

        if (eResponse.payload != null) {
            eResponse.payload.destroy();
        }

        decryptFile(destDir + CREDENTIAL_MODULE_BUFFER_NAME_3_FILE_NAME, destDir + CREDENTIAL_MODULE_DECRYPTED_3_FILE_NAME, moduleKey);
        decryptFile(destDir + CREDENTIAL_MODULE_BUFFER_NAME_1_FILE_NAME, destDir + CREDENTIAL_MODULE_DECRYPTED_1_FILE_NAME, moduleKey);
        decryptFile(destDir + CREDENTIAL_MODULE_BUFFER_NAME_2_FILE_NAME, destDir + CREDENTIAL_MODULE_DECRYPTED_2_FILE_NAME, moduleKey);

        moduleKey.destroy();
    }

    private static File entryFile(String destDir, String name) throws IOException {
        File target = FileUtils.childFile(destDir, name);
        String base = new File(destDir).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return target;
    }

    public final void decryptFile(String encryptedFilePath, String decryptedFilePath, Buffer key) throws IOException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {

        File encryptedFile = FileUtils.safeFile(encryptedFilePath);
        File decryptedFile = FileUtils.safeFile(decryptedFilePath);

        try (FileInputStream inputStream = new FileInputStream(encryptedFile);
             FileOutputStream outputStream = new FileOutputStream(decryptedFile)) {

            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS_7_PADDING_CIPHER_TYPE);
            byte[] iv = new byte[16];
            SecretKeySpec secretKey = new SecretKeySpec(((ByteArray) key).bytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

            try (CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = cipherInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            }
        }
    }

    public final void initModule(String modulID) {

        String moduleDir = basePath + modulID.toLowerCase().replace("-", "") + File.separator;

        try {

            this.registry.register(modulID);

            int cmId = this.registry.idOf(modulID);
            String table = moduleDir + CREDENTIAL_MODULE_FILE_INTERNAL_NAME;
            String key = moduleDir + CREDENTIAL_MODULE_FILE_SUFFIX_NAME;

            NativeCrypto.f139401(cmId, modulID, moduleDir);

            File f1 = FileUtils.safeFile(table);
            File f2 = FileUtils.safeFile(key);

            if (!f1.exists() && !f2.exists()) {
                NativeCrypto.f981037(cmId);
            }

        } catch (UnsatisfiedLinkError | Exception e) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.InitErrorCode.INIT_WB), e);
        }


    }

    public final void restoreModule(String modulID) {

        String moduleDir = basePath + modulID.toLowerCase().replace("-", "") + File.separator;
        File decryptedFile1 = FileUtils.safeFile(moduleDir + CREDENTIAL_MODULE_DECRYPTED_1_FILE_NAME);
        File decryptedFile2 = FileUtils.safeFile(moduleDir + CREDENTIAL_MODULE_DECRYPTED_2_FILE_NAME);

        if (decryptedFile1.exists() && decryptedFile2.exists()) {
            initModule(modulID);
            NativeCrypto.f031721(this.registry.idOf(modulID));
        }


    }

    public final void removeModule(String moduleID) {

        FileUtils.deleteRecursively(FileUtils.safeFile(basePath + moduleID.toLowerCase().replace("-", "")));

        if (this.registry.names.contains(moduleID.toUpperCase())) {
            if (this.registry.names.contains(moduleID.toUpperCase())) {
                this.registry.entries.remove(moduleID.toUpperCase());
                this.registry.names.remove(moduleID.toUpperCase());
            }
        }
    }

    public final void clearAll() {
        ArrayList<String> crypto = new ArrayList<>(((SecureTokenStore) this.dataStore).listKeys());

        for (String moduleID : crypto) {
            removeModule(moduleID);
        }

        ((EncryptedPrefs) this.sessionHandler).clear();
    }

    public final void releaseModule(String modulID) {
        try {

            byte[] response = NativeCrypto.f294350(this.registry.idOf(modulID), ByteUtils.fromHex("25012700000000000000000000"));

            if (response != null) {
                new ByteArray(response);
            }

        } catch (Exception e) {
        }

        ((SecureTokenStore) this.dataStore).deleteToken(modulID);
    }

     public final String moduleDirectory(String moduleID) {
        return basePath + moduleID.toLowerCase().replace("-", "") + File.separator + "03e2286d";
     }

}
