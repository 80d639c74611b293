/*
 * Routes incoming messages by payload type to handlers that queue data-package requests, record
 * commands in an event journal, notify the key-info listener and store notifications.
 * processMessage skips null messages and any message id already in the processed-message store,
 * and records the id only after dispatch. Most handlers go through runIfNotProcessed, which runs
 * an action only when the journal does not match its command and records the command afterwards.
 * Data-package requests are built and enqueued on a single-thread executor, so they reach the
 * queue in submission order but after the caller returns. processSynchronizedNotification handles
 * a recovery batch first, then passes each plain notification through processMessage.
 */
package app.keyrecovery;

import keyinfo.command.KeyInfoAssignCardCommand;
import keyinfo.command.KeyInfoCommand;
import keyinfo.command.KeyInfoEndRecoverCommand;
import keyinfo.command.KeyInfoProcessDdpCommand;
import keyinfo.command.KeyInfoProcessVdpCommand;
import keyinfo.command.KeyInfoRecoverCommand;
import keyinfo.command.KeyInfoUpdateStateCommand;

import com.dramevik.selrotia.iotc.model.RecoveryNotifications;
import com.dramevik.selrotia.iotc.model.SynchronizedNotification;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.RecoveryProcessCompletedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VdpRecoveryReceivedValueDTO;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.VehicleDataPackageValueDTO;
import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;
import com.dramevik.selrotia.iotc.model.payloads.PayloadType;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DataPackagePayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DeactivationDataPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoFailureValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.NsCardIdInitializationPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.PayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.RecoveryProcessCompletedPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.SynchronizePayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.TimestampPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.TransactionPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.UserEnrolmentPayloadValueDTO;
import com.dramevik.selrotia.notification.NotificationStore;

import updater.KeyInfoUpdater;

import selrotia.DAContext;
import selrotia.SelroTiaListener;
import selrotia.DeviceInitClient;

import queue.RequestQueue;

import app.listener.ConnectionListener;

import keyinfo.callback.KeyInfoCallback;

import vdp.VdpMetadataFactory;

import vdp.util.VdpApduUtil;

import transaction.TransactionInfo;

import codec.BytesCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class IoTCMessageDispatcher {

    /**
     * Statuses that make handleKeyInfoUpdate remove the key info before forwarding the update;
     * matched by exact, case-sensitive string equality.
     */
    private static final Set<String> stopStatuses = new HashSet<>();

    static {
        stopStatuses.add("DELETION");
        stopStatuses.add("INACTIVE");
    }

    /**
     * One worker thread, so queued data-package tasks run one at a time in the order
     * sendDataPackageAsync submitted them, never on the caller's thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final VdpMetadataFactory requestFactory = new VdpMetadataFactory();
    private final SelroTiaListener keyInfoService;
    private final ProcessedMessageStore processedMessages;
    private final DeviceInitClient dataPackageSender;
    private final KeyInfoUpdater keyInfoUpdater;
    private final RequestQueue requestQueue;
    private final KeyInfoCallback transactionStore;
    /**
     * Read by runIfNotProcessed through matches and written through onEvent after an action runs;
     * processDataPackages also writes recover commands here directly.
     */
    private final ConnectionListener eventJournal;
    private final NotificationStore notifier;

    /**
     * Only the broadcast sender is taken from the context; every other collaborator is kept as
     * passed in.
     */
    public IoTCMessageDispatcher(DAContext context,
                                 DeviceInitClient httpClient,
                                 KeyInfoUpdater keyInfoUpdater,
                                 RequestQueue queue,
                                 KeyInfoCallback transactionStore,
                                 ConnectionListener eventJournal,
                                 NotificationStore notificationStore,
                                 ProcessedMessageStore processedMessages) {
        this.keyInfoService = context.getBroadcastSender();
        this.dataPackageSender = httpClient;
        this.keyInfoUpdater = keyInfoUpdater;
        this.requestQueue = queue;
        this.transactionStore = transactionStore;
        this.eventJournal = eventJournal;
        this.notifier = notificationStore;
        this.processedMessages = processedMessages;
    }

    /**
     * Synchronized so the duplicate check, dispatch and id recording form one step per instance;
     * two concurrent deliveries of one id cannot both pass the check. The payload is read without
     * a null check.
     */
    public synchronized void processMessage(IoTCMessageDTO message) {
        if (message == null) {
            return;
        }
        // A repeated message id is dropped before its payload is read, so a redelivery has no
        // effect.
        if (processedMessages.contains(message.getMessageId())) {
            message.getMessageId();
            return;
        }
        
        PayloadType messageType = message.getPayload().getPayloadType();
        message.getPayload().getValue();

        // PULL and REGISTRATION_SUCCESS reach empty handlers, and any type without a case falls to
        // default; both still have their id recorded below.
        switch (messageType) {
            case PULL: onPull(); break;
            case REGISTRATION_SUCCESS: onRegistrationSuccess(message.getDestinationURI()); break;
            case KEY_DATA_PACKAGE: handleKeyDataPackage(message); break; 
            case DEACTIVATION_DATA_PACKAGE: handleDeactivationDataPackage(message); break;
            case LUK_DEACTIVATION_DATA_PACKAGE: handleLukDeactivation(message); break;        
            case KEYINFO_STATE_UPDATE: handleKeyInfoStateUpdate(message); break;
            case KEYINFO_ERROR: handleKeyInfoError(message); break;
            case CARD_ID_INITIALIZATION: handleCardIdInitialization(message); break;
            case SYNCHRONIZE: handleSynchronize(message); break;
            case RECOVERY_PROCESS_COMPLETED: handleRecoveryCompleted(message); break;
            default: message.getPayload().getType(); break;
        }
        // Recorded only after the handler returns, so if a handler throws, the id stays absent and
        // a redelivery is processed again.
        processedMessages.add(message.getMessageId());
    }

    /**
     * Recovery notifications are handled before the plain ones, which then go through
     * processMessage in list order and get its duplicate check; recovery entries do not.
     */
    public void processSynchronizedNotification(SynchronizedNotification notification, String keyInfoId) {
        if (notification.getRecoveryNotifications() != null) {
            processRecoveryNotifications(notification, keyInfoId);
            
            // With no successes processDataPackages journals no recover command, so completion is
            // reported here at once, using the first failed entry's version.
            if(notification.getRecoveryNotifications().getSuccessNotifications().isEmpty()) {
                keyInfoService.onRecoveryCompleted(new RecoveryProcessCompletedValueDTO(keyInfoId, firstSequenceNumber(notification.getRecoveryNotifications())));
            }
        }
        
        for (IoTCMessageDTO msg : notification.getNotifications()) {
            processMessage(msg);
        }
    }

    // ------------------ VEHICLE SPECIFIC MESSAGES (DataPackage) start ---------------------

    private void processRecoveryNotifications(SynchronizedNotification notification, String keyInfoId) {
        RecoveryNotifications recoveryResponse = notification.getRecoveryNotifications();
        // Copying into a LinkedHashMap keeps the source map's iteration order, and the list gives
        // processDataPackages an indexed sequence whose first entry supplies the timestamp and
        // version.
        List<IoTCMessageDTO> successMessages = new ArrayList<>(new LinkedHashMap<>(recoveryResponse.getSuccessNotifications()).values());
        List<IoTCMessageDTO> failedNotifications = recoveryResponse.getFailedNotifications();

        int firstSequenceNumber = firstSequenceNumber(recoveryResponse);

        // Successes are submitted to the executor before failures, so their requests are enqueued
        // first.
        processDataPackages(keyInfoId, successMessages);
        sendRecoveryReceived(keyInfoId, failedNotifications, firstSequenceNumber);
    }

    /**
     * Concatenates successes in map order and then failures, and returns the first entry's int MVK
     * version; for example no successes and failures with versions 7 and 8 yields 7. At least one
     * entry must exist or get(0) throws, and that entry's payload must be a
     * DataPackagePayloadValueDTO or the cast throws.
     */
    private int firstSequenceNumber(RecoveryNotifications recoveryResponse) {
        List<IoTCMessageDTO> input = new ArrayList<>(recoveryResponse.getSuccessNotifications().values());
        input.addAll(recoveryResponse.getFailedNotifications());
        final DataPackagePayloadValueDTO payloadValue =
                (DataPackagePayloadValueDTO) input.get(0).getPayload().getValue();
        return payloadValue.getIntMvkVersion();
    }

    /**
     * Each message is queued and, for INT_MVK_RECOVERY payloads, its message id is stored under
     * the key info id; then one recover command and one integrity fetch cover the whole batch, and
     * notifications are added last.
     */
    private void processDataPackages(String keyInfoId, List<IoTCMessageDTO> messages) {
        final List<DataPackagePayloadValueDTO> payloadValues = new ArrayList<>();

        for (IoTCMessageDTO message : messages) {
            final DataPackagePayloadValueDTO payloadValue =
                    (DataPackagePayloadValueDTO) message.getPayload().getValue();
            payloadValues.add(payloadValue);
            sendDataPackageAsync(
                    buildTransactionInfo(payloadValue),
                    withEnrolmentSuffix(payloadValue),
                    payloadValue.getSubjectId(),
                    payloadValue.getIntMvkVersion());
            if (message.getPayload().getPayloadType() == PayloadType.INT_MVK_RECOVERY) {
                dataPackageSender.storeValue(keyInfoId, message.getMessageId());
            }
        }

        // An empty list yields no recover command and no integrity fetch; only the notification
        // loop runs, and it does nothing.
        if (!payloadValues.isEmpty()) {
            final DataPackagePayloadValueDTO firstPayload = payloadValues.get(0);
            // Recorded directly rather than through runIfNotProcessed, so a repeated batch is
            // journaled again; the command lists the raw APDUs, without the suffix
            // withEnrolmentSuffix adds to the queued ones.
            eventJournal.onEvent(keyInfoId, new KeyInfoRecoverCommand(
                    toTimestamp(firstPayload),
                    payloadValues.stream().map(DataPackagePayloadValueDTO::getDataPackageApdu).collect(Collectors.toList()),
                    firstPayload.getIntMvkVersion()));
            dataPackageSender.fetchIntegrityApi(keyInfoId, new AckCallback(firstPayload));
        }

        // Notifications are added once every package has been submitted, though the executor may
        // not have enqueued them yet.
        sendDataPackageNotifications(keyInfoId, messages);
    }

    /**
     * One stored notification per message, keyed by key info id and message id, with the same
     * suffix rule as the queued APDU so the ATC is read from the same string.
     */
    private void sendDataPackageNotifications(String keyInfoId, List<IoTCMessageDTO> messages) {
        for (IoTCMessageDTO message : messages) {
            final DataPackagePayloadValueDTO dataPackagePayloadValueDTO = (DataPackagePayloadValueDTO) message.getPayload().getValue();
            notifyDataPackage(
                    keyInfoId,
                    message.getMessageId(),
                    withEnrolmentSuffix(dataPackagePayloadValueDTO),
                    dataPackagePayloadValueDTO.getSubjectId(),
                    dataPackagePayloadValueDTO.getIntMvkVersion());
        }
    }

    /**
     * Failed entries are still queued as data packages; their suffixed APDUs are gathered in order
     * and reported in a single onRecoveryReceived call, then notifications are added.
     */
    private void sendRecoveryReceived(String keyInfoId, List<IoTCMessageDTO> failedMessages, int firstSequenceNumber) {
        List<String> dataPackages = new ArrayList<>();
        for (IoTCMessageDTO message : failedMessages) {
            final DataPackagePayloadValueDTO recoveryDataPackage = (DataPackagePayloadValueDTO)message.getPayload().getValue();
            dataPackages.add(withEnrolmentSuffix(recoveryDataPackage));
            sendDataPackageAsync(
                    buildTransactionInfo(recoveryDataPackage),
                    withEnrolmentSuffix(recoveryDataPackage),
                    recoveryDataPackage.getSubjectId(),
                    recoveryDataPackage.getIntMvkVersion());
        }
        // Called even when there are no failed entries, in which case the list is empty.
        keyInfoService.onRecoveryReceived(new VdpRecoveryReceivedValueDTO(keyInfoId, dataPackages, firstSequenceNumber));
        sendDataPackageNotifications(keyInfoId, failedMessages);
    }

    /**
     * The command is keyed by the destination key info id and built from timestamp, suffixed APDU
     * and version; when the journal already matches it, enrolment is skipped.
     */
    private void handleKeyDataPackage(IoTCMessageDTO originalMessage) {
        final UserEnrolmentPayloadValueDTO messagePayload =
                (UserEnrolmentPayloadValueDTO) originalMessage.getPayload().getValue();
        runIfNotProcessed(messagePayload.getDestinationKeyInfoId(),
                new KeyInfoProcessVdpCommand(
                        toTimestamp(messagePayload),
                        withEnrolmentSuffix(messagePayload),
                        messagePayload.getIntMvkVersion()), () -> handleEnrolmentPayload(originalMessage, messagePayload));
    }

    private void handleEnrolmentPayload(final IoTCMessageDTO originalMessage, final UserEnrolmentPayloadValueDTO messagePayload) {
        enrolUser(originalMessage, messagePayload);
    }

    /**
     * The command is recorded only after behaviour.run() returns, so an exception in the action
     * leaves no journal entry and a later delivery runs the action again.
     */
    private void runIfNotProcessed(String keyInfoId, KeyInfoCommand command, Runnable behaviour) {
        if (!eventJournal.matches(keyInfoId, command)) {
            behaviour.run();
            eventJournal.onEvent(keyInfoId, command);
        }
    }

    /**
     * Only UserEnrolmentPayloadValueDTO gets "9000" appended: APDU "AB12" from an enrolment
     * payload becomes "AB129000", from any other data-package payload it stays "AB12". A null APDU
     * on an enrolment payload becomes "null9000" by string concatenation.
     */
    private String withEnrolmentSuffix(DataPackagePayloadValueDTO dataPackagePayloadValueDTO) {
        if (dataPackagePayloadValueDTO instanceof UserEnrolmentPayloadValueDTO) {
            return dataPackagePayloadValueDTO.getDataPackageApdu() + "9000";
        }

        return dataPackagePayloadValueDTO.getDataPackageApdu();
    }

    /**
     * When removesKey is false the data is applied at once, with no journal check and no
     * acknowledgement; otherwise it is guarded by a command keyed by the about key info id and
     * followed by an acknowledgement.
     */
    private void handleDeactivationDataPackage(IoTCMessageDTO originalMessage) {
        final DeactivationDataPayloadValueDTO deactivationPayload =
                (DeactivationDataPayloadValueDTO) originalMessage.getPayload().getValue();
        if (!deactivationPayload.isRemovesKey()) {
            applyDeactivationData(originalMessage, deactivationPayload);
        } else {
            runIfNotProcessed(deactivationPayload.getAboutKeyInfoId(),
                    new KeyInfoProcessDdpCommand(
                            toTimestamp(deactivationPayload),
                            deactivationPayload.getIntMvkVersion()),
                    () -> applyDeactivation(originalMessage, deactivationPayload));
        }
    }

    /**
     * Same split as handleDeactivationDataPackage, with the same command type, but the payload is
     * converted through the LUK variant.
     */
    private void handleLukDeactivation(IoTCMessageDTO originalMessage) {
        final DeactivationDataPayloadValueDTO deactivationPayload =
                (DeactivationDataPayloadValueDTO) originalMessage.getPayload().getValue();

        if (!deactivationPayload.isRemovesKey()) {
            applyLukDeactivationData(originalMessage, deactivationPayload);
        } else {
            runIfNotProcessed(deactivationPayload.getAboutKeyInfoId(),
                    new KeyInfoProcessDdpCommand(
                            toTimestamp(deactivationPayload),
                            deactivationPayload.getIntMvkVersion()),
                    () -> applyLukDeactivation(originalMessage, deactivationPayload));
        }
    }

    /**
     * Data is applied before the acknowledgement fetch is started.
     */
    private void applyDeactivation(IoTCMessageDTO originalMessage, DeactivationDataPayloadValueDTO deactivationPayload) {
        applyDeactivationData(originalMessage, deactivationPayload);
        sendDeactivationAck(deactivationPayload);
    }

    private void applyLukDeactivation(IoTCMessageDTO originalMessage, DeactivationDataPayloadValueDTO deactivationPayload) {
        applyLukDeactivationData(originalMessage, deactivationPayload);
        sendDeactivationAck(deactivationPayload);
    }

    /**
     * Queues the APDU without any suffix, forwards a single-entry key info update, then stores a
     * notification under the destination key info id, whereas the journal check uses the about key
     * info id.
     */
    private void applyDeactivationData(IoTCMessageDTO message, DeactivationDataPayloadValueDTO deactivationPayload) {
        sendDataPackageAsync(
                buildTransactionInfo(deactivationPayload),
                deactivationPayload.getDataPackageApdu(),
                deactivationPayload.getSubjectId(),
                deactivationPayload.getIntMvkVersion());

        DaNotificationDTO notification = new DaNotificationDTO(deactivationPayload.toDeactivationDataValue());
        KeyInfoUpdateDTO keyInfoUpdateDTO = new KeyInfoUpdateDTO(Collections.<DaNotificationDTO>singletonList(notification));
        keyInfoUpdateDTO.toString();
        keyInfoService.onKeyInfoUpdate(keyInfoUpdateDTO);
        notifyDataPackage(deactivationPayload.getDestinationKeyInfoId(),
                message.getMessageId(),
                deactivationPayload.getDataPackageApdu(),
                deactivationPayload.getSubjectId(),
                deactivationPayload.getIntMvkVersion());
    }

    /**
     * Differs from applyDeactivationData only in converting the payload with
     * toLukDeactivationDataValue.
     */
    private void applyLukDeactivationData(IoTCMessageDTO message, DeactivationDataPayloadValueDTO deactivationPayload) {
        sendDataPackageAsync(buildTransactionInfo(deactivationPayload),
                deactivationPayload.getDataPackageApdu(),
                deactivationPayload.getSubjectId(),
                deactivationPayload.getIntMvkVersion());

        final DaNotificationDTO notification = new DaNotificationDTO(deactivationPayload.toLukDeactivationDataValue());
        KeyInfoUpdateDTO keyInfoUpdateDTO = new KeyInfoUpdateDTO(Collections.<DaNotificationDTO>singletonList(notification));
        keyInfoUpdateDTO.toString();
        keyInfoService.onKeyInfoUpdate(keyInfoUpdateDTO);
        notifyDataPackage(deactivationPayload.getDestinationKeyInfoId(),
                message.getMessageId(),
                deactivationPayload.getDataPackageApdu(),
                deactivationPayload.getSubjectId(),
                deactivationPayload.getIntMvkVersion());
    }

    /**
     * The acknowledgement goes through fetchCardId for the about key info id; the callback holds
     * only the payload.
     */
    private void sendDeactivationAck(DeactivationDataPayloadValueDTO deactivationPayload) {
        final AckCallback ackCallback = new AckCallback(deactivationPayload);
        dataPackageSender.fetchCardId(deactivationPayload.getAboutKeyInfoId(), ackCallback);
    }

    /**
     * Parameter order differs from sendDataPackageAsync; at every call site the card id argument
     * is the payload's subject id.
     */
    private void sendDataPackage(String packageApdu, String cardId, int vdpVersion, TransactionInfo transactionInfo) {
        requestQueue.enqueue(requestFactory.create(
                packageApdu,
                cardId,
                vdpVersion,
                transactionInfo));
    }

    /**
     * The lambda captures the arguments now, while request creation and enqueuing happen later on
     * the executor thread, so a failure there never reaches the caller.
     */
    private void sendDataPackageAsync(TransactionInfo transactionInfo, String packageApdu, String cardId, int vdpVersion) {
        executor.execute(() -> sendDataPackage(packageApdu, cardId, vdpVersion, transactionInfo));
    }

    /**
     * Maps the payload's transaction id and name onto TransactionInfo id and type.
     */
    private TransactionInfo buildTransactionInfo(TransactionPayloadValueDTO payloadValueDTO) {
        return TransactionInfo.builder()
                .id(payloadValueDTO.getTransaction().getTransactionId())
                .type(payloadValueDTO.getTransaction().getName())
                .build();
    }

    /**
     * For a TCS message the ATC is the encoded bytes of the version itself and the flag is true;
     * otherwise the ATC is extracted from the APDU and the flag is false. The version is stored in
     * both cases.
     */
    private void notifyDataPackage(String keyInfoId, String recordId, String vehicleDataPackageApdu, String credentialId, int vdpVersion) {
        if (VdpApduUtil.isTcsMessage(vehicleDataPackageApdu)) {
            String atc = BytesCodec.encode(VdpApduUtil.intToBytes(vdpVersion));
            notifier.addNotification(keyInfoId, recordId, atc, true, credentialId, vdpVersion);
        } else {
            String atc = BytesCodec.encode(VdpApduUtil.getAtc(vehicleDataPackageApdu));
            notifier.addNotification(keyInfoId, recordId, atc, false, credentialId, vdpVersion);
        }
    }

    /**
     * Guarded by an end-recover command keyed by the key info id, so a delivery the journal
     * already matches reports no completion.
     */
    private void handleRecoveryCompleted(IoTCMessageDTO message) {
        final RecoveryProcessCompletedPayloadValueDTO payloadValue = (RecoveryProcessCompletedPayloadValueDTO) message.getPayload().getValue();
        runIfNotProcessed(payloadValue.getKeyInfoId(),
                new KeyInfoEndRecoverCommand(
                        toTimestamp(payloadValue),
                        payloadValue.getIntMvkVersion()),
                () -> onRecoveryCompleted(payloadValue));
    }

    private void onRecoveryCompleted(RecoveryProcessCompletedPayloadValueDTO payloadValueDTO) {
        sendRecoveryCompleted(payloadValueDTO);
    }

    /**
     * Holds only the payload; neither callback changes dispatcher state or retries, so the outcome
     * of a fetch does not affect processing.
     */
    private static class AckCallback implements DeviceInitClient.Callback {
        private final PayloadValueDTO dto;

        private AckCallback(PayloadValueDTO dto) {
            this.dto = dto;
        }

        @Override
        public void onSuccess() {
            dto.toString();
        }

        @Override
        public void onError(Throwable t, String httpResponse) {
            t.getClass();
        }
    }

    // ------------------ VEHICLE SPECIFIC MESSAGES (DataPackage) end ---------------------

    // ------------------ KEYINFO MANAGEMENT MESSAGES start ---------------------

    private void onPull() {
    }

    private void onRegistrationSuccess(String destinationURI) {
    }

    /**
     * Guarded by a command built from timestamp and status and keyed by the key info id.
     */
    private void handleKeyInfoStateUpdate(IoTCMessageDTO originalMessage) {
        final KeyInfoUpdateValueDTO stateUpdatePayload =
                (KeyInfoUpdateValueDTO) originalMessage.getPayload().getValue();
        runIfNotProcessed(stateUpdatePayload.getKeyInfoId(),
                new KeyInfoUpdateStateCommand(
                        toTimestamp(stateUpdatePayload),
                        stateUpdatePayload.getStatus()), () -> onKeyInfoUpdate(stateUpdatePayload));
    }

    private void onKeyInfoUpdate(KeyInfoUpdateValueDTO updateValue) {
        handleKeyInfoUpdate(updateValue);
    }

    /**
     * Forwarded on each delivery with no journal check, unlike state updates, so only the
     * processed-message check stops repeats.
     */
    private void handleKeyInfoError(IoTCMessageDTO message) {
        final KeyInfoFailureValueDTO payload = (KeyInfoFailureValueDTO) message.getPayload().getValue();
        DaNotificationDTO notification = new DaNotificationDTO(payload.toKeyInfoErrorValue());
        KeyInfoUpdateDTO keyInfoUpdateDTO = new KeyInfoUpdateDTO(Collections.<DaNotificationDTO>singletonList(notification));
        keyInfoUpdateDTO.toString();
        keyInfoService.onKeyInfoUpdate(keyInfoUpdateDTO);
    }

    /**
     * Without a key info id there is no journal key, so the acknowledgement is sent unguarded;
     * with one it is guarded by a card-assignment command.
     */
    private void handleCardIdInitialization(IoTCMessageDTO message) {
        NsCardIdInitializationPayloadValueDTO payload =
                (NsCardIdInitializationPayloadValueDTO) message.getPayload().getValue();
        if (payload.getKeyInfoId() != null) {
            runIfNotProcessed(payload.getKeyInfoId(),
                    new KeyInfoAssignCardCommand(
                            toTimestamp(payload),
                            payload.getCardId()), () -> onCardIdInitialization(payload));
        } else {
            acknowledgeCardIdInitialization(payload);
        }
    }

    private void onCardIdInitialization(NsCardIdInitializationPayloadValueDTO payload) {
        acknowledgeCardIdInitialization(payload);
    }

    /**
     * The acknowledgement fetch is keyed by card id through fetchDeviceId.
     */
    private void acknowledgeCardIdInitialization(NsCardIdInitializationPayloadValueDTO payload) {
        payload.getCardId();
        dataPackageSender.fetchDeviceId(payload.getCardId(), new AckCallback(payload));
    }

    /**
     * Removal happens before the listener is told, so the listener hears of a stop status after
     * the key info is removed; "INACTIVE" removes, "inactive" does not.
     */
    private void handleKeyInfoUpdate(KeyInfoUpdateValueDTO updateValueDTO) {
        DaNotificationDTO notification = new DaNotificationDTO(updateValueDTO.toKeyInfoStatusUpdateValue());
        KeyInfoUpdateDTO keyInfoUpdateDTO = new KeyInfoUpdateDTO(Collections.<DaNotificationDTO>singletonList(notification));
        keyInfoUpdateDTO.toString();
        if (stopStatuses.contains(updateValueDTO.getStatus())) {
            keyInfoUpdater.removeKeyInfo(updateValueDTO.getKeyInfoId());
        }
        keyInfoService.onKeyInfoUpdate(keyInfoUpdateDTO);
    }

    // ------------------ KEYINFO MANAGEMENT MESSAGES end ---------------------

    // ------------------ SYNCH MESSAGES start ---------------------

    private void handleSynchronize(IoTCMessageDTO message) {
        // Only the key info id is forwarded, with no journal check.
        final SynchronizePayloadValueDTO payloadValue = (SynchronizePayloadValueDTO) message.getPayload().getValue();
        keyInfoService.onNotice(payloadValue.getKeyInfoId());
    }

    /**
     * Stores the transaction under the destination key info id and message id, queues the suffixed
     * package, then runs the integrity fetch and vehicle-data-package event for the about key info
     * id and stores the notification under the destination id.
     */
    private void enrolUser(IoTCMessageDTO originalMessage, UserEnrolmentPayloadValueDTO enrolment) {
        TransactionInfo transactionInfo = buildTransactionInfo(enrolment);
        transactionStore.accept(enrolment.getDestinationKeyInfoId(), originalMessage.getMessageId(), transactionInfo.getId(), transactionInfo.getType());
        sendDataPackageAsync(transactionInfo,
                withEnrolmentSuffix(enrolment),
                enrolment.getSubjectId(),
                enrolment.getIntMvkVersion());
        dataPackageSender.fetchIntegrityApi(enrolment.getAboutKeyInfoId(), new AckCallback(enrolment));
        keyInfoService.onVehicleDataPackage(new VehicleDataPackageValueDTO(enrolment.getAboutKeyInfoId()));
        notifyDataPackage(enrolment.getDestinationKeyInfoId(),
                originalMessage.getMessageId(),
                withEnrolmentSuffix(enrolment),
                enrolment.getSubjectId(),
                enrolment.getIntMvkVersion());
        enrolment.toString();
    }

    /**
     * The listener gets only the key info id and the int MVK version.
     */
    private void sendRecoveryCompleted(RecoveryProcessCompletedPayloadValueDTO recoveryCompleted) {
        keyInfoService.onRecoveryCompleted(new RecoveryProcessCompletedValueDTO(recoveryCompleted.getKeyInfoId(), recoveryCompleted.getIntMvkVersion()));
    }

    /**
     * A missing timestamp becomes 0L, so commands from payloads without one all carry 0; a
     * timestamp of 42 becomes 42L.
     */
    private Long toTimestamp(TimestampPayloadValueDTO payloadValue) {
        return payloadValue.getTimestamp() != null ? payloadValue.getTimestamp().longValue() : 0L;
    }

}
