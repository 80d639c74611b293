package compromise;

import network.HttpClientProvider;
import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient of the SPUI client (registered once in AppModules).
 */
public class JsonService implements HttpClientProvider {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public OkHttpClient provideClient() {
        return client;
    }
}
