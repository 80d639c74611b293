package config;

/**
 * The application configuration joined with the server configuration, as passed to
 * DrarolioSecureFactory.initLibrary.
 */
public class LibraryConfig extends AppConfig {
    public LibraryConfig(AppConfig settings, ServerConfig endpoint) {
        super(settings.getAppId(), settings.getSignatureDigest(), settings.getPackageName(), settings.getCloudProjectNumber(), endpoint);
    }
}
