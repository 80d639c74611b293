package config;

/**
 * The ACS server the library talks to (acs.server.wspUrl).
 */
public class ServerConfig {
    private final String baseUrl;

    public ServerConfig(String wspUrl) {
        this.baseUrl = wspUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
