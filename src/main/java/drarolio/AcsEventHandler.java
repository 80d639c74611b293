package drarolio;

import compromise.CompromiseMetadata;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;
import com.dramevik.acs.event.OperationCompletedListener;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.ReplenishmentValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.WbcOperationCompletedValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;

import app.messaging.CidExpiryStore;
import app.messaging.JsonCodec;

import device.compromise.CompromiseRetryTask;

import selrotia.SelroTiaError;
import selrotia.SelroTiaListener;

import keyinfo.ByteSerializable;
import keyinfo.command.KeyInfoDeleteTokensCommand;

import registerStorageKeyInfo.ExpFormatter;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;

import static com.dramevik.acs.event.ACSEventEnum.ACS_FAILURE;
import static com.dramevik.acs.event.ACSEventEnum.CRYPTO_MODULE_DOWNLOAD;
import static com.dramevik.acs.event.ACSEventEnum.CRYPTO_MODULE_DOWNLOAD_COMPLETE;
import static com.dramevik.acs.event.ACSEventEnum.CRYPTO_MODULE_INITIALISATION;
import static com.dramevik.acs.event.ACSEventEnum.CRYPTO_MODULE_INITIALISATION_COMPLETE;
import static com.dramevik.acs.event.ACSEventEnum.REPLENISH_TOKEN_COMPLETE;
import static com.dramevik.acs.event.ACSEventEnum.TOKEN_DELETED;
import static selrotia.SelroTiaError.applicationError;
import static selrotia.SelroTiaError.processingError;
import static selrotia.SelroTiaError.warning;

/**
 * This class gives actual implementation of {@link OperationCompletedListener} provided by the DraroLio WB SDK Library.
 * This class is responsible for processing events from WB SDK chip encryption operations.<br>
 * Filters some expected events and reports encryption operation result through the broadcast sender.
 * Events of type {@link ACSFailureEnum} are considered to be the errors. All the rest events are considered as
 * successful operations inside of chip.
 */

public final class AcsEventHandler implements OperationCompletedListener {

    /**
     * Used only to parse the replenishment payload; stored maps are written with JsonCodec's Gson
     * instead.
     */
    public static final Gson gson = new Gson();

    /**
     * Every other event type is dropped without any report.
     */
    public static final EnumSet<ACSEventEnum> relevantEvents =
            EnumSet.of(
                    CRYPTO_MODULE_DOWNLOAD,
                    CRYPTO_MODULE_DOWNLOAD_COMPLETE,
                    CRYPTO_MODULE_INITIALISATION,
                    CRYPTO_MODULE_INITIALISATION_COMPLETE,
                    REPLENISH_TOKEN_COMPLETE,
                    TOKEN_DELETED,
                    ACS_FAILURE);

    /**
     * Mirrors the JSON sent with REPLENISH_TOKEN_COMPLETE, using the field names "TOKEN_COUNT" and
     * "EXP". Gson fills the fields through the private no-arg constructor.
     */
    public static final class ReplenishPayload implements Serializable {
        @SerializedName("TOKEN_COUNT")
        private String tokenCount;
        @SerializedName("EXP")
        private String exp;

        private ReplenishPayload() {
        }
    }

    public final SelroTiaListener broadcaster;
    public final ByteSerializable keyService;
    public final CidExpiryStore tokenExpStorage;
    public final CompromiseRetryTask compromiseSender;
    public final ExpFormatter expFormatter;

    /**
     * Maps each SDK failure to the error reported to Device Agent. Failures missing from this map
     * are looked up as null.
     */
    public static final HashMap<ACSFailureEnum, SelroTiaError> failureCodes = new HashMap<>();

    static {
        failureCodes.put(ACSFailureEnum.NOT_ENOUGH_SPACE, processingError(8300));
        failureCodes.put(ACSFailureEnum.NO_INTERNET_CONNECTION_FOR_DOWNLOAD, processingError(8200));
        failureCodes.put(ACSFailureEnum.NO_INTERNET_CONNECTION_FOR_REPLENISHMENT, processingError(8210));
        failureCodes.put(ACSFailureEnum.DEVICE_COMPROMISED, applicationError(9020));
        failureCodes.put(ACSFailureEnum.UNTRUSTED_CONNECTION, processingError(8250));
        failureCodes.put(ACSFailureEnum.INTEGRITY_TOKEN_GENERATION, warning(7200));
        failureCodes.put(ACSFailureEnum.NO_INTERNET_CONNECTION_SERVER_DATE, warning(8260));
    }

    /**
     * Constructor is used by Device Agent for providing a set of dependencies to this class.
     *
     * @param broadcastSender Used for reporting any operations of Device Agent.
     * @param keyService      Is in charge of further processing of key info/key replenishments stuff.
     * @param tokenExpStorage Key value storage that is responsible for storing key
     *                        expiration timestamps associated with each CID.
     * @param compromiseSender Responsible for generation and sending of the Compromise
     *                         event message.
     */
    public AcsEventHandler(SelroTiaListener broadcastSender, ByteSerializable keyService, CidExpiryStore tokenExpStorage, CompromiseRetryTask compromiseSender) {
        this.broadcaster = broadcastSender;
        this.keyService = keyService;
        this.tokenExpStorage = tokenExpStorage;
        this.compromiseSender = compromiseSender;
        this.expFormatter = new ExpFormatter();
    }

    @Override
    public void onEvent(String cid, ACSEventEnum acsEventEnum, String additionalData, String reason) {
        // Unlisted events are ignored before any CID lookup, so they are never reported.
        if (!relevantEvents.contains(acsEventEnum)) {
            return;
        }

        if (TOKEN_DELETED.equals(acsEventEnum)) {
            // A deleted token with no known key info ID is ignored.
            keyService.findKeyInfoId(cid).ifPresent(this::sendTokenDeleted);
        } else if (ACS_FAILURE.equals(acsEventEnum)) {
            // additionalData must be the exact name of an ACSFailureEnum constant. Otherwise
            // valueOf throws IllegalArgumentException and no error is broadcast.
            ACSFailureEnum failure = ACSFailureEnum.valueOf(additionalData);
            if (ACSFailureEnum.DEVICE_COMPROMISED == failure) {
                // Metadata is saved before sending so the compromise message can be retried from
                // the store if sending fails.
                CompromiseMetadata metadata = compromiseSender.metadataProvider.buildMetadata(reason);
                compromiseSender.storage.store(metadata);
                compromiseSender.processPending();
            }

            // A compromise is reported here as well as through the compromise message.
            broadcaster.onAgentError(failureCodes.get(failure));
        } else {
            Optional<String> kiIdOpt = keyService.findKeyInfoId(cid);

            // Without a key info the expiry date is only stored for later reporting
            if (!kiIdOpt.isPresent() && REPLENISH_TOKEN_COMPLETE.equals(acsEventEnum)) {
                // This branch stores the expiry under the upper-cased CID so KeyInfoUpdateTask can
                // report it once the key info exists. The token count is not kept.
                ReplenishPayload payload = gson.fromJson(additionalData, ReplenishPayload.class);
                tokenExpStorage.expByCardId.put(cid.toUpperCase(), payload.exp);
                // The whole map is rewritten under "cidToExp", the same key KeyInfoUpdateTask
                // writes.
                tokenExpStorage.storage.put("cidToExp", JsonCodec.getGson().toJson(tokenExpStorage.expByCardId));
                return;
            }

            // keyInfoId is non-null for replenishment here; other events may continue with null,
            // which they don't use.
            String keyInfoId = kiIdOpt.orElse(null);

            if (REPLENISH_TOKEN_COMPLETE.equals(acsEventEnum)) {
                ReplenishPayload payload = gson.fromJson(additionalData, ReplenishPayload.class);
                ReplenishmentValueDTO value = new ReplenishmentValueDTO(keyInfoId, payload.tokenCount, expFormatter.format(payload.exp));
                DaNotificationDTO notification = new DaNotificationDTO(value);
                KeyInfoUpdateDTO keyInfoUpdate = new KeyInfoUpdateDTO(Collections.singletonList(notification));
                broadcaster.onKeyInfoUpdate(keyInfoUpdate);
            } else {
                // Other download and initialisation events are reported by their enum name only.
                WbcOperationCompletedValueDTO value = new WbcOperationCompletedValueDTO(acsEventEnum.toString());
                DaNotificationDTO notification = new DaNotificationDTO(value);
                KeyInfoUpdateDTO keyInfoUpdate = new KeyInfoUpdateDTO(Collections.singletonList(notification));
                broadcaster.onKeyInfoUpdate(keyInfoUpdate);
            }
        }
    }

    /**
     * Removes the tokens of the key info linked to the deleted token's CID.
     */
    private void sendTokenDeleted(String keyInfoId) {
        keyService.execute(keyInfoId, new KeyInfoDeleteTokensCommand());
    }

    /**
     * An error from the SDK during a chip operation is reported to Device Agent as an unknown error.
     */
    @Override
    public void onError(String cid, Throwable throwable) {
        broadcaster.onAgentError(SelroTiaError.unknownError(6000));
    }
}
