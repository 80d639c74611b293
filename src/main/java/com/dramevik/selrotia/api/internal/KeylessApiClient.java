/*
 * Sends notifications and executes commands for a caller that holds an auth token. Each call first
 * checks AuthTokenStorage; without a token it returns an error observable and sends no request.
 * The token, the version string and the two transaction values become headers through the Retrofit
 * interfaces. Notifications go through the async runner, while commands go through the sync
 * configurator and are wrapped in a BlockingObservable.
 */
package com.dramevik.selrotia.api.internal;

import retrofit2.Response;

import rx.Observable;
import rx.observables.BlockingObservable;

import keyless.AsyncRequestRunner;
import keyless.AuthTokenStorage;
import keyless.KeylessCommand;
import keyless.NotAuthenticatedException;
import keyless.SyncManualConfigurator;

public class KeylessApiClient {

    /**
     * Read by ApiServiceFactory as the read timeout for the execute-command HTTP client.
     */
    public static final int EXECUTE_COMMAND_TIMEOUT_SECONDS = 20;
    private final AuthTokenStorage authTokenStorage;
    private final KeylessNotificationApi keylessInternalNotificationApi;
    private final KeylessExecuteCommandApi keylessInternalExecuteCommandApi;
    private final SyncManualConfigurator keylessSyncApiConfigurator;
    private final AsyncRequestRunner keylessAsyncApiConfigurator;
    private final String version;

    public KeylessApiClient(AuthTokenStorage authTokenStorage,
                            SyncManualConfigurator keylessSyncApiConfigurator,
                            AsyncRequestRunner keylessAsyncApiConfigurator,
                            KeylessNotificationApi keylessInternalNotificationApi,
                            KeylessExecuteCommandApi keylessInternalExecuteCommandApi,
                            String version) {
        this.authTokenStorage = authTokenStorage;
        this.keylessInternalNotificationApi = keylessInternalNotificationApi;
        this.keylessInternalExecuteCommandApi = keylessInternalExecuteCommandApi;
        this.keylessSyncApiConfigurator = keylessSyncApiConfigurator;
        this.keylessAsyncApiConfigurator = keylessAsyncApiConfigurator;
        this.version = version;
    }

    /**
     * The transaction value goes into the x-transaction header and transactionId goes into
     * x-transactionId.
     */
    public Observable<Response<Void>> sendNotification(AbstractNotification notification, String transaction, String transactionId) {
        if (!authTokenStorage.hasToken()) return Observable.error(new NotAuthenticatedException());
        // The Retrofit observable is created here and handed to the runner together with the
        // "mobileNotification" label. What the runner does with it is decided by
        // AsyncRequestRunner.
        Observable<Response<Void>> responseObservable = keylessAsyncApiConfigurator.runAsync(keylessInternalNotificationApi.sendNotification(
                authTokenStorage.getToken(), version, transaction, transactionId, notification), "mobileNotification"
        );
        return responseObservable;
    }

    public BlockingObservable<KeylessCommand> executeCommand(String command, String transaction, String transactionId) {
        // The error is only raised when the caller reads from the returned blocking observable.
        if (!authTokenStorage.hasToken())
            return BlockingObservable.from(Observable.error(new NotAuthenticatedException()));

        // The sync configurator's result is reduced to its final item with last(). That item is
        // cast to a raw Response, and its body is then cast to KeylessCommand.
        Response response = (Response) keylessSyncApiConfigurator.execute(
                keylessInternalExecuteCommandApi.executeCommand(
                        authTokenStorage.getToken(),
                        version,
                        transaction,
                        transactionId,
                        new KeylessCommand(command)),
                "executeCommand")
                .last();

        // Retrofit returns a null body() for unsuccessful responses. In that case the observable
        // emits null and no error.
        return BlockingObservable.from(Observable.just((KeylessCommand) response.body()));
    }

    public BlockingObservable<KeylessCommand> executeSimpleCommand(String command) {
        // Retrofit leaves out @Header parameters whose value is null, so both transaction headers
        // are absent from the request.
        return executeCommand(command, null, null);
    }
}
