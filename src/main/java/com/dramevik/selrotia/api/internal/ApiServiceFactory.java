/*
 * Builds Retrofit service proxies for the notification, execute-command and auth endpoints. Each
 * proxy gets its own OkHttp client carrying the shared ResponseErrorInterceptor instance, along
 * with Gson and RxJava adapters. Only the execute-command client adds a read timeout, taken from
 * KeylessApiClient. The Gson instance has a serializer for AbstractNotification, so a notification
 * body typed as the base class still writes the subclass's fields.
 */
package com.dramevik.selrotia.api.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import compromise.CmmsApi;

import keyless.ResponseErrorInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiServiceFactory {

    private OkHttpClient createDefaultHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ResponseErrorInterceptor.getInstance())
                .build();

        return client;
    }

    /**
     * Sets the read timeout to KeylessApiClient.EXECUTE_COMMAND_TIMEOUT_SECONDS, which is 20
     * seconds. The other clients keep OkHttp's default timeouts.
     */
    private OkHttpClient createHttpClientWithTimeout() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(KeylessApiClient.EXECUTE_COMMAND_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(ResponseErrorInterceptor.getInstance());

        OkHttpClient httpClient = httpClientBuilder.build();

        return httpClient;
    }

    /**
     * Each call builds a new Retrofit instance and a new Gson, so services share no converter
     * state. The base URL must meet Retrofit's rules, which include a trailing slash when it has a
     * path.
     */
    private <T> T createService(String baseUrl, OkHttpClient client, Class<T> serviceClass) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client);

        Retrofit retrofit = builder.build();

        return retrofit.create(serviceClass);
    }

    /**
     * The inner plain Gson has no adapter for AbstractNotification, so passing a notification to
     * it cannot loop back into this serializer. The adapter is registered for the exact type, and
     * it matches because the Retrofit body parameter is declared as AbstractNotification.
     */
    private Gson createGson() {
        Gson gson = new Gson();

        return new GsonBuilder()
                .registerTypeAdapter(AbstractNotification.class, (JsonSerializer<AbstractNotification>) (notification, type, context) -> serializeNotification(gson, notification, type, context))
                .create();
    }

    // Serializes by the runtime class so the fields of notification subclasses are included.
    private static JsonElement serializeNotification(Gson gson, AbstractNotification notification, Type type, JsonSerializationContext context) {
        return gson.toJsonTree(notification);
    }

    public CmmsApi createAuthApi(String apiEndpoint) {
        return createService(apiEndpoint, createDefaultHttpClient(), CmmsApi.class);
    }

    public KeylessNotificationApi createNotificationApi(String apiEndpoint) {
        return createService(apiEndpoint, createDefaultHttpClient(), KeylessNotificationApi.class);
    }

    public KeylessExecuteCommandApi createExecuteCommandApi(String apiEndpoint) {
        // Only this service gets the client with the read timeout.
        return createService(apiEndpoint, createHttpClientWithTimeout(), KeylessExecuteCommandApi.class);
    }
}
