package config;

/**
 * Configuration of the ACS library: the application's identity (app id, signing certificate
 * hash, package name, Play Integrity cloud project number) and the server it talks to. The
 * engine, the workers and the integrity checks read the application part through getSettings()
 * and the server through getEndpoint(). The fields are plain so that Gson can carry the whole
 * configuration to the WorkManager workers and back.
 */
public class AppConfig {
    private final String appId;
    private final String certHash;
    private final String packageName;
    private final Long cloudProjectNumber;
    private final ServerConfig endpoint;

    public AppConfig(String appId, String certHash, String packageName, Long cloudProjectNumber) {
        this(appId, certHash, packageName, cloudProjectNumber, null);
    }

    protected AppConfig(String appId, String certHash, String packageName, Long cloudProjectNumber, ServerConfig endpoint) {
        this.appId = appId;
        this.certHash = certHash;
        this.packageName = packageName;
        this.cloudProjectNumber = cloudProjectNumber;
        this.endpoint = endpoint;
    }

    /** The application part of the configuration. */
    public AppConfig getSettings() {
        return this;
    }

    public ServerConfig getEndpoint() {
        return endpoint;
    }

    public String getAppId() {
        return appId;
    }

    /** Hash of the certificate the application is signed with. */
    public String getSignatureDigest() {
        return certHash;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getCloudProjectNumber() {
        return cloudProjectNumber;
    }
}
