/*
 * Sends device registration and initialisation over HTTP. The constructor builds a Retrofit client
 * from the base URL, a custom Gson, the RxJava call adapter and the inherited HTTP client. Each
 * call forwards to DeviceRegistrationApi with the stored server version and then passes the
 * Observable to AsyncRequestRunner under the operation's name.
 */
package app.registration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Type;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

import keyless.AsyncRequestRunner;
import keyless.BaseApiService;
import keyless.InitialisationData;

public class RetrofitDeviceRegistrar extends BaseApiService implements DeviceRegistrar {
    private final AsyncRequestRunner configurator;
    private final DeviceRegistrationApi service;
    private final String version;

    public RetrofitDeviceRegistrar(
            AsyncRequestRunner configurator,
            String serverBaseURL,
            String serverVersion) {
        this.configurator = configurator;
        // The Retrofit proxy is built once per instance, and both calls share it.
        this.service =
                new Retrofit.Builder()
                        .baseUrl(serverBaseURL)
                        .addConverterFactory(GsonConverterFactory.create(this.createGson()))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(this.createHttpClient())
                        .build()
                        .create(DeviceRegistrationApi.class);
        this.version = serverVersion;
    }

    @Override
    protected Gson createGson() {
        // This plain Gson has no custom adapter, so the serializer below never calls back into
        // itself.
        Gson gson = new Gson();
        return new GsonBuilder()
                .registerTypeAdapter(
                        RegistrationData.class,
                        (JsonSerializer<RegistrationData>)
                                (t, type, jsonSerializationContext) ->
                                        serializeRegistrationData(
                                                gson, t, type, jsonSerializationContext))
                .create();
    }

    private static JsonElement serializeRegistrationData(
            Gson gson,
            RegistrationData t,
            Type type,
            JsonSerializationContext jsonSerializationContext) {
        // toJsonTree(t) uses the runtime class of t. A FcmRegistrationData therefore also writes
        // fcmToken and fcmAccount, not just the three base fields.
        return gson.toJsonTree(t);
    }

    @Override
    public Observable<Response<Void>> initialiseDevice(
            String metadata, InitialisationData initialisationData) {
        // By parameter order, version goes into the mobileMetadata header and metadata into the
        // messageId header.
        Observable<Response<Void>> observable =
                this.service.initialiseDevice(this.version, metadata, initialisationData);
        return this.configurator.runAsync(observable, "initialiseDevice");
    }

    @Override
    public Observable<Response<Void>> registerDevice(
            String metadata, RegistrationData registrationData) {
        // This call follows the same header mapping as initialiseDevice. The body is serialized
        // through the RegistrationData adapter registered in createGson.
        Observable<Response<Void>> observable =
                this.service.registerDevice(this.version, metadata, registrationData);
        return this.configurator.runAsync(observable, "registerDevice");
    }
}
