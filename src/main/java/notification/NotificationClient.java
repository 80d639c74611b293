/*
 * Fetches notifications from a remote server using Retrofit, Gson decoding and RxJava observables.
 * The constructor builds an HTTP client with ResponseErrorInterceptor and creates the API proxy
 * from it. getNotifications checks for a stored token, then runs the call through
 * SyncManualConfigurator under the name getNotification. It returns the body of the first emitted
 * response.
 */
package notification;

import app.messaging.JsonCodec;
import com.dramevik.selrotia.iotc.model.NotificationsDTO;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Set;

import keyless.AuthTokenStorage;
import keyless.NotAuthenticatedException;
import keyless.ResponseErrorInterceptor;
import keyless.SyncManualConfigurator;

import lombok.SneakyThrows;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import service.NotificationService;

public class NotificationClient implements NotificationService {

    private final NotificationApi notificationServerApi;
    private final AuthTokenStorage authTokenStorage;
    private final SyncManualConfigurator keylessSyncApiConfigurator;

    public NotificationClient(AuthTokenStorage authTokenStorage, String baseUrl, SyncManualConfigurator keylessSyncApiConfigurator )
    {
        final OkHttpClient client =
                new OkHttpClient.Builder()
                        .addInterceptor(ResponseErrorInterceptor.getInstance())
                        .build();

        // The Gson converter uses the shared JsonCodec instance, so request and response JSON
        // follow the same mapping as the rest of the program.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(JsonCodec.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();

        this.notificationServerApi = retrofit.create(NotificationApi.class);
        this.authTokenStorage = authTokenStorage;
        this.keylessSyncApiConfigurator = keylessSyncApiConfigurator;
    }

    @Override
    @SneakyThrows
    public NotificationsDTO getNotifications( Set<String> notifications )
    {
        // Fails with NotAuthenticatedException before any request is built when no token is
        // stored.
        if ( !this.authTokenStorage.hasToken() )
        {
            throw new NotAuthenticatedException();
        }

        // first() takes the first emitted Response and body() yields the decoded DTO. SneakyThrows
        // lets checked exceptions from this chain propagate without a throws clause.
        return (NotificationsDTO)(((Response)this.keylessSyncApiConfigurator
                    .execute(this.notificationServerApi.getNotifications( this.authTokenStorage.getToken(), notifications )
                            , "getNotification").first()).body());

    }
}
