package compromise;

import network.HttpClientProvider;
import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient shared by the back-end, config-site, OneID and licence clients
 * (registered once in AppModules).
 */
public class ApiService implements HttpClientProvider {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public OkHttpClient provideClient() {
        return client;
    }
}
