/*
 * Implements VehicleDataService on top of a key API client. Each public call runs a private worker
 * through runTimed; the worker takes the first API result and turns HTTP status codes and wrapped
 * exceptions into SelroTiaError values inside a SelroTiaResponse. The two enrol paths record a
 * create command per key in keyService with the server timestamp, sync notifications for key ids
 * already in synchronizeStorage, call onConnected and check the stored push state. They then give
 * syncServiceProvider a condition that starts the key action before requesting INSTALL.
 * Deactivation does the same with a deactivate command and DEACTIVATE, while the three read paths
 * only translate the response.
 */
package app.keyless;

import androidx.annotation.NonNull;

import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.api.ServiceKeyType;
import com.dramevik.selrotia.key.StartedAction;
import com.dramevik.selrotia.push.SyncServiceProvider;

import selrotia.SelroTiaError;
import selrotia.SelroTiaListener;
import selrotia.SelroTiaResponse;
import selrotia.VehicleDataService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.net.ssl.SSLException;

import keyinfo.ByteSerializable;
import keyinfo.command.KeyInfoCreateCommand;
import keyinfo.command.KeyInfoDeactivateCommand;

import keyless.DeviceParameter;
import keyless.EnrolKeyRotationResponse;
import keyless.ErrorResponse2;
import keyless.KeyInfo;
import keyless.KeyServiceClient;
import keyless.ListKeyInfoResponse;
import keyless.NotAuthenticatedException;
import keyless.ApiResult;
import keyless.EnrolKeyResponse;
import keyless.SynchronizeStorage;

import pushtoken.PushOperationContext;

import retrofit2.HttpException;

import service.ServiceException;

public final class KeyInfoService implements VehicleDataService {

    /**
     * Source of every server call; each call's first() result is the only one used.
     */
    public final KeyServiceClient apiConnector;
    /**
     * Its get() result is checked for key ids in removeExistingKeys.
     */
    public final SynchronizeStorage synchronizeStorage;
    public final SelroTiaListener broadcastSender;
    /**
     * Only its preferences are read, for the PUSH_STATE entry in ensurePushRegistered.
     */
    public final PushOperationContext pushTokenStateStorage;
    /**
     * Receives create and deactivate commands keyed by key id, and answers tryStartAction for the
     * conditions given to syncServiceProvider.
     */
    public final ByteSerializable keyService;
    public final SyncServiceProvider syncServiceProvider;

    public KeyInfoService(KeyServiceClient keylessApiConnector,
                           SynchronizeStorage synchronizeStorage,
                           SelroTiaListener broadcastSender,
                           PushOperationContext pushTokenStateStorage,
                           ByteSerializable keyService,
                           SyncServiceProvider syncServiceProvider) {
        this.apiConnector = keylessApiConnector;
        this.synchronizeStorage = synchronizeStorage;
        this.broadcastSender = broadcastSender;
        this.pushTokenStateStorage = pushTokenStateStorage;
        this.keyService = keyService;
        this.syncServiceProvider = syncServiceProvider;
    }

    /**
     * Enrols every key of a rotation response. Each key is recorded before conversion, so a
     * failing recordKeyEvent (for example a null state) aborts before anything is broadcast. HTTP
     * failures go through mapHttpError, a ServiceException becomes processingError(8600), and any
     * other exception goes to toErrorResult.
     */
    private SelroTiaResponse installByRotationToken(String rotationTokenValue) {
        try {
            ApiResult<EnrolKeyRotationResponse> result = apiConnector.enrolKeyRotationResult(rotationTokenValue).first();
            EnrolKeyRotationResponse response = result.getBody();
            // All keys from one response are recorded with the same response timestamp.
            response.getKeyInfoList().forEach(extendedKeyInfo -> storeKeyInfo(result, extendedKeyInfo));
            List<KeyInfo> keyInfos = toKeyInfos(response.getKeyInfoList());
            removeExistingKeys(keyInfos);
            this.broadcastSender.onConnected();
            this.ensurePushRegistered();
            // The condition is registered before the INSTALL operation is requested, and it
            // captures the whole rotation response.
            this.syncServiceProvider.runWhen(() -> canInstallAll(response));
            this.syncServiceProvider.performOperation(SyncServiceProvider.Operation.INSTALL);
            return SelroTiaResponse.success(keyInfos);
        } catch (HttpException e) {
            return SelroTiaResponse.failure(mapHttpError(e));
        } catch (ServiceException se) {
            return SelroTiaResponse.failure(SelroTiaError.processingError(8600));
        } catch (Exception e) {
            return toErrorResult(e);
        }
    }

    /**
     * Keys in DELETION or INACTIVE state and MAAS_OWNER keys are skipped. allMatch stops at the
     * first false, so with three eligible keys where the second cannot start, the third is never
     * tried. If no key is eligible the result is true.
     */
    private Boolean canInstallAll(EnrolKeyRotationResponse response) {
        return response.getKeyInfoList()
                .stream()
                .filter(ki -> ki.getKeyInfoState() != KeyInfoState.DELETION)
                .filter(ki -> ki.getKeyInfoState() != KeyInfoState.INACTIVE)
                .filter(ki -> ki.getServiceKeyType() != ServiceKeyType.MAAS_OWNER)
                .allMatch(this::triggerInstallation);
    }

    /**
     * Returns the server list unchanged, recording nothing. Unlike loadKeyInfo there is no 404
     * case, so a 404 falls to warning(7120). The error body is not parsed here, unlike in
     * mapHttpError.
     */
    private SelroTiaResponse loadKeyInfoList() {
        try {
            ApiResult<ListKeyInfoResponse> result = this.apiConnector.listKeyInfoResult().first();
            ListKeyInfoResponse response = result.getBody();
            return SelroTiaResponse.success(response.getKeyInfoList());
        } catch (HttpException e) {
            int status = e.code();
            switch (status) {
                case 401:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8592));
                case 403:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8590));
                case 400:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8593));
                default:
                    return SelroTiaResponse.failure(SelroTiaError.warning(7120));
            }
        } catch (Exception e) {
            return toErrorResult(e);
        }
    }

    /**
     * Same status mapping as loadKeyInfoList, plus 404 mapped to processingError(8591).
     */
    private SelroTiaResponse loadKeyInfo(String keyInfoId) {
        try {
            ApiResult<KeyInfo> result = apiConnector.getKeyInfoResult(keyInfoId).first();
            KeyInfo keyInfo = result.getBody();
            return SelroTiaResponse.success(keyInfo);
        } catch (HttpException e) {
            int status = e.code();
            switch (status) {
                case 401:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8592));
                case 403:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8590));
                case 400:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8593));
                case 404:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8591));
                default:
                    return SelroTiaResponse.failure(SelroTiaError.warning(7120));
            }
        } catch (Exception e) {
            return toErrorResult(e);
        }
    }

    /**
     * Adapter for the forEach in installByRotationToken; passes the response's timestamp to
     * recordKeyEvent.
     */
    private void storeKeyInfo(ApiResult result, EnrolKeyResponse keyInfo) {
        recordKeyEvent(keyInfo, result.getTimestamp());
    }

    /**
     * Records the deactivate command using the state name the server returned. It does not call
     * onConnected or sync notifications. A ServiceException has no special case here and reaches
     * toErrorResult.
     */
    private SelroTiaResponse deactivateKeyInfo(String keyInfoId) {
        try {
            ApiResult<KeyInfo> result = this.apiConnector.deactivateKeyResult(keyInfoId).first();
            KeyInfo keyInfo = result.getBody();
            this.keyService.recordCommand(keyInfo.getKeyInfoId(), new KeyInfoDeactivateCommand(
                    result.getTimestamp(), keyInfo.getKeyInfoState().name()));
            this.ensurePushRegistered();
            this.syncServiceProvider.runWhen(() -> startDeactivation(keyInfo));
            this.syncServiceProvider.performOperation(SyncServiceProvider.Operation.DEACTIVATE);
            return SelroTiaResponse.success(keyInfo);
        } catch (HttpException e) {
            int status = e.code();
            switch (status) {
                case 401:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8592));
                case 403:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8590));
                case 404:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8591));
                case 400:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8593));
                default:
                    return SelroTiaResponse.failure(SelroTiaError.warning(7120));
            }
        } catch (Exception e) {
            return toErrorResult(e);
        }
    }

    /**
     * The connector returns a DeviceParameter directly rather than an ApiResult, so no timestamp
     * is available. Only 404 and 400 are mapped; 401 and 403 become warning(7120).
     */
    private SelroTiaResponse loadModelInfo(String model, String country) {
        try {
            DeviceParameter result = this.apiConnector.getDeviceParameter(model, country).first();
            return SelroTiaResponse.success(result);
        } catch (HttpException e) {
            int status = e.code();
            switch (status) {
                case 404:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8591));
                case 400:
                    return SelroTiaResponse.failure(SelroTiaError.processingError(8593));
                default:
                    return SelroTiaResponse.failure(SelroTiaError.warning(7120));
            }
        } catch (Exception e) {
            return toErrorResult(e);
        }
    }

    /**
     * Single-key counterpart of installByRotationToken with the same error mapping. Here the start
     * condition is startInstallation for this one key, with no state or type filtering.
     */
    private SelroTiaResponse installByKeyToken(String keyTokenValue) {
        try {
            ApiResult<EnrolKeyResponse> response = this.apiConnector.enrolKeyResult(keyTokenValue).first();
            EnrolKeyResponse extendedKeyInfo =  response.getBody();
            KeyInfo keyInfo = toKeyInfo(extendedKeyInfo);
            // The key is recorded after conversion; toKeyInfo does not depend on it, so the order
            // only affects which failure is raised first.
            recordKeyEvent(extendedKeyInfo, response.getTimestamp());
            removeExistingKeys(Collections.singletonList(keyInfo));
            this.broadcastSender.onConnected();
            this.ensurePushRegistered();
            this.syncServiceProvider.runWhen(() -> startInstallation(extendedKeyInfo));
            this.syncServiceProvider.performOperation(SyncServiceProvider.Operation.INSTALL);
            return SelroTiaResponse.success(keyInfo);
        } catch (HttpException e) {
            return SelroTiaResponse.failure(mapHttpError(e));
        } catch (ServiceException se) {
            return SelroTiaResponse.failure(SelroTiaError.processingError(8600));
        } catch (Exception e) {
            return toErrorResult(e);
        }
    }

    /**
     * Enums are stored by name(), so a null service key type or state throws NullPointerException.
     * Inside the install methods that exception has no cause and ends as unknownError(6000).
     */
    public final void recordKeyEvent(EnrolKeyResponse extendedKeyInfo,
                                Long timestamp) {
        this.keyService.recordCommand(extendedKeyInfo.getKeyInfoId(), new KeyInfoCreateCommand(
                timestamp, extendedKeyInfo.getKeyInfoId(), extendedKeyInfo.getCardId(),
                extendedKeyInfo.getVehicleId(), extendedKeyInfo.getSubjectId(), extendedKeyInfo.getServiceKeyId(),
                extendedKeyInfo.getServiceKeyType().name(), extendedKeyInfo.getKeyInfoState().name()));
    }

    /**
     * Does not register anything itself. A missing PUSH_STATE reads as null, fails the equals
     * check, and is reported to broadcastSender as warning(7000), while the caller still
     * continues.
     */
    public final void ensurePushRegistered() {
        boolean isRegistered = "REGISTERED".equals(this.pushTokenStateStorage.preferences.getString("PUSH_STATE", null));
        if (!isRegistered) {
            broadcastSender.onAgentError(SelroTiaError.warning(7000));
        }
    }

    /**
     * Only e.getCause() is inspected, so an SSLException or IOException thrown directly (not
     * wrapped) yields unknownError(6000).
     */
    public final <T> SelroTiaResponse<T> toErrorResult(Exception e) {
        // SSLException is a subclass of IOException, so it must be checked first or it would map
        // to 8230.
        if (e.getCause() instanceof SSLException) {
            return SelroTiaResponse.failure(SelroTiaError.processingError(8250));
        } else if (e.getCause() instanceof IOException) {
            return SelroTiaResponse.failure(SelroTiaError.processingError(8230));
        } else if (e.getCause() instanceof NotAuthenticatedException) {
            return SelroTiaResponse.failure(SelroTiaError.processingError(8592));
        }

        return SelroTiaResponse.failure(SelroTiaError.unknownError(6000));
    }

    /**
     * Runs the action on the calling thread. The cast throws ClassCastException if the supplier
     * returns anything other than a SelroTiaResponse.
     */
    public final SelroTiaResponse runTimed(Supplier action) {
        System.currentTimeMillis();
        SelroTiaResponse<?> ret = (SelroTiaResponse<?>) action.get();
        System.currentTimeMillis();
        return ret;
    }

    /**
     * The workers catch every Exception, so API failures from these entry points return as a
     * failed response instead of throwing.
     */
    @Override
    public final SelroTiaResponse<KeyInfo> getKeyInfo(String keyInfoId) {
        return runTimed(() -> loadKeyInfo(keyInfoId));
    }

    @Override
    public final SelroTiaResponse<KeyInfo> deactivateKey(String keyInfoId) {
        return runTimed(() -> this.deactivateKeyInfo(keyInfoId));
    }

    @Override
    public final SelroTiaResponse<List<KeyInfo>> enrolKeyRotation(String rotationTokenValue) {
        return runTimed(() -> this.installByRotationToken(rotationTokenValue));
    }

    @Override
    public final SelroTiaResponse<List<KeyInfo>> listKeyInfo() {
        return runTimed(this::loadKeyInfoList);
    }

    @Override
    public final SelroTiaResponse<KeyInfo> enrolKey(String keyTokenValue) {
        return runTimed(() -> this.installByKeyToken(keyTokenValue));
    }

    @Override
    public final SelroTiaResponse<DeviceParameter> getDeviceParameter(String model, String country) {
        return runTimed(() -> this.loadModelInfo(model, country));
    }

    /**
     * Keeps input order with one KeyInfo per entry; an empty list gives an empty list.
     */
    public final List<KeyInfo> toKeyInfos(List<EnrolKeyResponse> extendedKeyInfos) {
        List<KeyInfo> ret = new ArrayList<>();
        for (EnrolKeyResponse info : extendedKeyInfos) {
            ret.add(toKeyInfo(info));
        }
        return ret;
    }

    /**
     * Despite the name, nothing is deleted locally. For each key whose id is already in
     * synchronizeStorage, the connector's synchronizeNotifications is called, and new ids are
     * skipped.
     */
    public final void removeExistingKeys(List<KeyInfo> keyInfos) {
        for (KeyInfo keyInfo : keyInfos) {
            // get() is read again for every key rather than once per call.
            if (synchronizeStorage.get().contains(keyInfo.getKeyInfoId())) {
                this.apiConnector.synchronizeNotifications(keyInfo.getKeyInfoId());
            }
        }
    }

    /**
     * The card id, subject id and service key id are dropped here; they reach keyService only through
     * recordKeyEvent.
     */
    public final KeyInfo toKeyInfo(EnrolKeyResponse extendedKeyInfo) {
        return new KeyInfo(extendedKeyInfo.getKeyInfoId(),
                extendedKeyInfo.getKeyInfoState(),
                extendedKeyInfo.getVehicleId(),
                extendedKeyInfo.getEnrolmentDate(),
                extendedKeyInfo.getLukInfo(),
                extendedKeyInfo.getErrorInfo(),
                extendedKeyInfo.getKeyInfos(),
                extendedKeyInfo.getServiceKeyType(),
                null);
    }

    /**
     * A parsed error body takes precedence over the HTTP status. For example, body code 7500 gives
     * warning(7500) and 8100 gives processingError(8100). With no parsable body, 409 gives
     * processingError(8594) and an unlisted status such as 500 gives warning(7120).
     */
    @NonNull
    public final SelroTiaError mapHttpError(HttpException e) {
        Optional<ErrorResponse2> parsedError = ErrorResponse2.parse(e.response());
        return parsedError
                .map(it -> {
                    // server error codes 7000-7999 are reported as warnings
                    if (it.getErrorCode() >= 7000 && it.getErrorCode() < 8000) {
                        return SelroTiaError.warning(it.getErrorCode());
                    }

                    return SelroTiaError.processingError(it.getErrorCode());
                })
                .orElseGet(() -> {
                    switch (e.code()) {
                        case 403:
                            return SelroTiaError.processingError(8590);
                        case 400:
                            return SelroTiaError.processingError(8600);
                        case 409:
                            return SelroTiaError.processingError(8594);
                        case 404:
                            return SelroTiaError.processingError(8700);
                        default:
                            return SelroTiaError.warning(7120);
                    }
                });

    }

    /**
     * Condition used by installByKeyToken; syncServiceProvider decides when to evaluate it.
     */
    private Boolean startInstallation(EnrolKeyResponse keyInfo) {
        return this.keyService.tryStartAction(keyInfo.getKeyInfoId(), StartedAction.INSTALLATION);
    }

    /**
     * Condition used by deactivateKeyInfo for the key returned by the server.
     */
    private Boolean startDeactivation(KeyInfo keyInfo) {
        return this.keyService.tryStartAction(keyInfo.getKeyInfoId(), StartedAction.DEACTIVATION);
    }

    /**
     * Same action as startInstallation, but returns a primitive so canInstallAll can use it as an
     * allMatch predicate per key.
     */
    private boolean triggerInstallation(EnrolKeyResponse keyInfo) {
        return this.keyService.tryStartAction(keyInfo.getKeyInfoId(), StartedAction.INSTALLATION);
    }
}
