/*
 * Rebuilds the state of one key from its event history and turns commands into new events for that
 * key. Commands are dispatched by type through commandHandlers to static functions. These
 * functions read the existing events, such as the latest state or latest time, and return new
 * events without changing anything. fromEvents replays events in time order through eventHandlers
 * to fill a fresh instance. The vdps list works as a queue whose head is the VDP in flight, and
 * the query methods at the end read that head. isFulfilled checks a command's would-be events
 * against what has already happened after it.
 */
package keyinfo;

import keyinfo.command.KeyInfoAssignCardCommand;
import keyinfo.command.KeyInfoCommand;
import keyinfo.command.KeyInfoCreateCommand;
import keyinfo.command.KeyInfoDeactivateCommand;
import keyinfo.command.KeyInfoEndRecoverCommand;
import keyinfo.command.KeyInfoProcessDdpCommand;
import keyinfo.command.KeyInfoProcessVdpCommand;
import keyinfo.command.KeyInfoRecoverCommand;
import keyinfo.command.KeyInfoUpdateStateCommand;

import com.dramevik.selrotia.KeyType;
import com.dramevik.selrotia.api.KeyInfoState;
import com.dramevik.selrotia.key.StartedAction;
import com.dramevik.selrotia.key.command.KeyInfoCommandType;
import com.dramevik.selrotia.key.event.KeyInfoEventType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;

import lombok.Getter;

import app.keyinfo.event.KeyInfoCardIdAssignedEvent;
import app.keyinfo.event.KeyInfoCreatedEvent;
import app.keyinfo.event.KeyInfoDdpReceivedEvent;
import app.keyinfo.event.KeyInfoEvent;
import app.keyinfo.event.KeyInfoRecoveryEndedEvent;
import app.keyinfo.event.KeyInfoRecoveryStartedEvent;
import app.keyinfo.event.KeyInfoServiceKeyIdAssignedEvent;
import app.keyinfo.event.KeyInfoStateChangedEvent;
import app.keyinfo.event.KeyInfoVdpConfirmedEvent;
import app.keyinfo.event.KeyInfoVdpReceivedEvent;
import app.keyinfo.event.KeyInfoVdpSentEvent;
import app.keyinfo.event.KeyInfoVehicleAssignedEvent;
import app.keyinfo.event.ExpiredVdpEvent;

public final class KeyInfoAggregate {

    /**
     * Filled once in the static block; a command type with no entry here yields an empty list from
     * produceEvents instead of failing.
     */
    public static final HashMap<KeyInfoCommandType, BiFunction<Collection<KeyInfoEvent>, KeyInfoCommand, List<KeyInfoEvent>>> commandHandlers = new HashMap<>();
    /**
     * Event types with no entry here are skipped by apply, so such events stay in the history but
     * never change the aggregate.
     */
    public static final HashMap<KeyInfoEventType, BiConsumer<KeyInfoAggregate, KeyInfoEvent>> eventHandlers = new HashMap<>();

    static {
        //CREATION
        commandHandlers.put(KeyInfoCommandType.CREATE, KeyInfoAggregate::create);
        commandHandlers.put(KeyInfoCommandType.UPDATE_STATE, KeyInfoAggregate::updateState);
        commandHandlers.put(KeyInfoCommandType.ASSIGN_CARD, KeyInfoAggregate::assignCard);
        //REGISTRATION
        commandHandlers.put(KeyInfoCommandType.PROCESS_VDP, KeyInfoAggregate::processVdp);
        //RECOVERY
        commandHandlers.put(KeyInfoCommandType.RECOVER, KeyInfoAggregate::recover);
        commandHandlers.put(KeyInfoCommandType.PROCESS_DDP, KeyInfoAggregate::processDdp);
        commandHandlers.put(KeyInfoCommandType.END_RECOVER, KeyInfoAggregate::endRecover);
        // DELETE_TOKENS, CONFIRM_VDP, REQUEST_VDP and EXPIRE_VDP ignore their command and stamp
        // the event with latestEventTime, so it sorts alongside the newest existing event.
        commandHandlers.put(KeyInfoCommandType.DELETE_TOKENS, KeyInfoAggregate::deleteTokens);
        //VDPS
        commandHandlers.put(KeyInfoCommandType.CONFIRM_VDP, KeyInfoAggregate::confirmVdp);
        commandHandlers.put(KeyInfoCommandType.REQUEST_VDP, KeyInfoAggregate::requestVdp);
        commandHandlers.put(KeyInfoCommandType.EXPIRE_VDP, KeyInfoAggregate::expireVdp);
        //DEACTIVATION
        commandHandlers.put(KeyInfoCommandType.DEACTIVATE, KeyInfoAggregate::deactivate);

        eventHandlers.put(KeyInfoEventType.CREATED, KeyInfoAggregate::applyCreated);
        eventHandlers.put(KeyInfoEventType.VEHICLE_ASSIGNED, KeyInfoAggregate::applyVehicleAssigned);
        eventHandlers.put(KeyInfoEventType.SERVICE_KEY_ID_ASSIGNED, KeyInfoAggregate::applyServiceKeyIdAssigned);
        eventHandlers.put(KeyInfoEventType.RECOVERY_STARTED, KeyInfoAggregate::applyRecoveryStarted);
        eventHandlers.put(KeyInfoEventType.RECOVERY_ENDED, KeyInfoAggregate::applyRecoveryEnded);
        eventHandlers.put(KeyInfoEventType.VDP_CONFIRMED, KeyInfoAggregate::applyVdpConfirmed);
        eventHandlers.put(KeyInfoEventType.VDP_RECEIVED, KeyInfoAggregate::applyVdpReceived);
        eventHandlers.put(KeyInfoEventType.VDP_SENT, KeyInfoAggregate::applyVdpSent);
        eventHandlers.put(KeyInfoEventType.CARD_ID_ASSIGNED, KeyInfoAggregate::applyCardIdAssigned);
        eventHandlers.put(KeyInfoEventType.STATE_CHANGED, KeyInfoAggregate::applyStateChanged);
        eventHandlers.put(KeyInfoEventType.EXPIRED_VDP, KeyInfoAggregate::applyExpiredVdp);
    }

    @Getter
    public String keyInfoId;
    public String vehicleId;
    public KeyType keyType;
    public String serviceKeyId;

    /**
     * Changed only by recovery start and end events; stays 0 until one of them is applied.
     */
    @Getter
    public int mvkVersion;
    /**
     * Set false on creation, both by the created event and by the card event emitted with it, and
     * true by a later ASSIGN_CARD; when true, canStart refuses INSTALLATION.
     */
    public boolean notification;
    public String cardId;
    public String subjectId;
    /**
     * Null until a STATE_CHANGED event is applied, which makes isActive and canStart return false.
     */
    public KeyInfoState state;
    /**
     * Received events append to it, a sent event marks the head, a confirmed event removes the
     * head, expiry and recovery start clear it, and recovery end drops the recovery entries.
     */
    public List<PendingVdp> vdps = new ArrayList<>();

    /**
     * Re-runs the command against the current history and checks that each event it would emit has
     * some strictly newer event for which isOverriddenBy holds. Example: a DDP command at time 100
     * yields a DELETION change and a DDP receipt; overriding events at 120 make the result true,
     * but events at exactly 100 are filtered out. A command yielding no events, such as an
     * unmapped type, returns true because allMatch on an empty stream is true.
     */
    public static boolean isFulfilled(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand ddpCommand) {
        List<KeyInfoEvent> resultEvents = produceEvents(eventsOnKey, ddpCommand);
        List<KeyInfoEvent> newerEvents = sortedByTime(eventsOnKey).stream()
                .filter(ev -> ev.getTime() > ddpCommand.getTime())
                .collect(Collectors.toList());

        return resultEvents.stream()
                .allMatch(evExpected -> newerEvents.stream()
                        .anyMatch(evExpected::isOverriddenBy));
    }

    /**
     * A mapped handler casts the command to its concrete class, so a command whose type and class
     * disagree throws ClassCastException.
     */
    public static List<KeyInfoEvent> produceEvents(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand command) {
        BiFunction<Collection<KeyInfoEvent>, KeyInfoCommand, List<KeyInfoEvent>> handler = commandHandlers.getOrDefault(command.getType(), (a, b) -> emptyList());
        return handler.apply(eventsOnKey, command);
    }

    /**
     * Returns 0 for an empty history, so events derived from it then carry time 0.
     */
    public static long latestEventTime(Collection<KeyInfoEvent> eventsOnKey) {
        return eventsOnKey.stream()
                .mapToLong(KeyInfoEvent::getTime)
                .max()
                .orElse(0L);
    }

    /**
     * All five events share the command's time, so their order on replay rests on this list order,
     * which the stable sort in sortedByTime keeps. Both valueOf calls throw
     * IllegalArgumentException for a name that is not a constant.
     */
    public static List<KeyInfoEvent> create(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand keyCommand) {
        KeyInfoCreateCommand keyInfoCommand = (KeyInfoCreateCommand) keyCommand;
        List<KeyInfoEvent> events = new ArrayList<>();
        events.add(new KeyInfoCreatedEvent(keyCommand.getTime(), keyInfoCommand.getKeyInfoId(), KeyType.valueOf(keyInfoCommand.getKeyType())));
        events.add(new KeyInfoCardIdAssignedEvent(keyCommand.getTime(), keyInfoCommand.getCardId(), false));
        events.add(new KeyInfoVehicleAssignedEvent(keyCommand.getTime(), keyInfoCommand.getSubjectId(), keyInfoCommand.getVehicleId()));
        events.add(new KeyInfoServiceKeyIdAssignedEvent(keyCommand.getTime(), keyInfoCommand.getServiceKeyId()));
        events.add(new KeyInfoStateChangedEvent(keyCommand.getTime(), KeyInfoState.valueOf(keyInfoCommand.getKeyTransitionState())));
        return events;
    }

    public static List<KeyInfoEvent> updateState(Collection<KeyInfoEvent> ignored, KeyInfoCommand keyInfoCommand) {
        KeyInfoUpdateStateCommand command = (KeyInfoUpdateStateCommand) keyInfoCommand;
        return singletonList(new KeyInfoStateChangedEvent(keyInfoCommand.getTime(), KeyInfoState.valueOf(command.getKeyTransitionState())));
    }

    /**
     * Unlike updateState, reads the target from getState; any state name is accepted here.
     */
    public static List<KeyInfoEvent> deactivate(Collection<KeyInfoEvent> ignored, KeyInfoCommand keyInfoCommand) {
        KeyInfoDeactivateCommand command = (KeyInfoDeactivateCommand) keyInfoCommand;
        return singletonList(new KeyInfoStateChangedEvent(keyInfoCommand.getTime(), KeyInfoState.valueOf(command.getState())));
    }

    /**
     * Passes notification true, which later blocks canStart(INSTALLATION).
     */
    public static List<KeyInfoEvent> assignCard(Collection<KeyInfoEvent> ignored, KeyInfoCommand keyCommand) {
        KeyInfoAssignCardCommand command = (KeyInfoAssignCardCommand) keyCommand;
        return singletonList(new KeyInfoCardIdAssignedEvent(command.getTime(), command.getCardId(), true));
    }

    //REGISTRATION
    public static List<KeyInfoEvent> processVdp(Collection<KeyInfoEvent> ignored, KeyInfoCommand keyCommand) {
        // Queues the VDP as a non-recovery entry and then moves the key to REGISTERED, whatever
        // its previous state.
        KeyInfoProcessVdpCommand command = (KeyInfoProcessVdpCommand) keyCommand;
        List<KeyInfoEvent> events = new ArrayList<>();
        events.add(new KeyInfoVdpReceivedEvent(command.getTime(), command.getVdp(), false, command.getIntMvkVersion()));
        events.add(new KeyInfoStateChangedEvent(command.getTime(), KeyInfoState.REGISTERED));
        return events;
    }

    //RECOVERY
    public static List<KeyInfoEvent> recover(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand keyCommand) {
        KeyInfoRecoverCommand command = (KeyInfoRecoverCommand) keyCommand;
        List<KeyInfoEvent> events = new ArrayList<>();
        // Recovery start comes first so that on replay it clears the queue before the recovery
        // VDPs are appended. All these events share one time, so this relies on list order.
        events.add(new KeyInfoRecoveryStartedEvent(command.getTime(), command.getIntMvkVersion()));
        command.getVdp().forEach(vdp -> events.add(new KeyInfoVdpReceivedEvent(command.getTime(), vdp, true, command.getIntMvkVersion())));
        return events;
    }

    public static List<KeyInfoEvent> processDdp(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand keyCommand) {
        List<KeyInfoEvent> events = new ArrayList<>();
        KeyInfoProcessDdpCommand command = (KeyInfoProcessDdpCommand) keyCommand;
        Optional<KeyInfoState> state = findLatestState(eventsOnKey);
        // Moves to DELETION when there is no state yet or the key is REGISTERED or INSTALLED.
        // Example: with latest state INACTIVE, only the DDP receipt is emitted.
        if (!state.isPresent() || KeyInfoState.REGISTERED == state.get() || KeyInfoState.INSTALLED == state.get()) {
            events.add(new KeyInfoStateChangedEvent(command.getTime(), KeyInfoState.DELETION));
        }

        events.add(new KeyInfoDdpReceivedEvent(command.getTime(), command.getIntMvkVersion()));
        return events;
    }

    public static List<KeyInfoEvent> deleteTokens(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand ignored) {
        List<KeyInfoEvent> events = new ArrayList<>();
        Optional<KeyInfoState> state = findLatestState(eventsOnKey);
        // Every state except INACTIVE, including no state at all, triggers DELETION.
        if (!state.isPresent() || KeyInfoState.INACTIVE != state.get()) {
            events.add(new KeyInfoStateChangedEvent(latestEventTime(eventsOnKey), KeyInfoState.DELETION));
        }

        return events;
    }

    public static List<KeyInfoEvent> endRecover(Collection<KeyInfoEvent> ignored, KeyInfoCommand keyCommand) {
        KeyInfoEndRecoverCommand command = (KeyInfoEndRecoverCommand) keyCommand;
        return singletonList(new KeyInfoRecoveryEndedEvent(command.getTime(), command.getIntMvkVersion()));
    }

    //VDPS
    public static List<KeyInfoEvent> confirmVdp(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand ignored) {
        return singletonList(new KeyInfoVdpConfirmedEvent(latestEventTime(eventsOnKey)));
    }

    public static List<KeyInfoEvent> requestVdp(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand ignored) {
        return singletonList(new KeyInfoVdpSentEvent(latestEventTime(eventsOnKey)));
    }

    public static List<KeyInfoEvent> expireVdp(Collection<KeyInfoEvent> eventsOnKey, KeyInfoCommand ignored) {
        // On replay this clears the whole queue, recovery entries included.
        return singletonList(new ExpiredVdpEvent(latestEventTime(eventsOnKey)));
    }

    /**
     * Only STATE_CHANGED events count; a history without them yields an empty Optional.
     */
    public static Optional<KeyInfoState> findLatestState(Collection<KeyInfoEvent> eventsOnKey) {
        // reversed comparison: min() picks the newest state change
        return eventsOnKey.stream()
                .filter(KeyInfoStateChangedEvent.class::isInstance)
                .min((a, b) -> Long.compare(b.getTime(), a.getTime()))
                .map(event -> (KeyInfoStateChangedEvent) event)
                .map(KeyInfoStateChangedEvent::getKeyInfoState);
    }

    /**
     * Sorts ascending into a new list; Stream.sorted is stable on ordered input, so events with
     * equal times keep their input order.
     */
    public static List<KeyInfoEvent> sortedByTime(Collection<KeyInfoEvent> events) {
        return events.stream()
                .sorted(Comparator.comparingLong(KeyInfoEvent::getTime))
                .collect(Collectors.toList());
    }

    /**
     * Leaves state and vdps untouched; keyInfoId and keyType are set only here.
     */
    public static void applyCreated(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        KeyInfoCreatedEvent createdEvent = (KeyInfoCreatedEvent) event;
        keyInfo.keyInfoId = createdEvent.getKeyInfoId();
        keyInfo.keyType = createdEvent.getKeyType();
        keyInfo.notification = false;
    }

    public static void applyStateChanged(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        keyInfo.state = ((KeyInfoStateChangedEvent) event).getKeyInfoState();
    }

    public static void applyVehicleAssigned(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        KeyInfoVehicleAssignedEvent assignedEvent = (KeyInfoVehicleAssignedEvent) event;
        keyInfo.subjectId = assignedEvent.getSubjectId();
        keyInfo.vehicleId = assignedEvent.getVehicleId();
    }

    public static void applyServiceKeyIdAssigned(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        keyInfo.serviceKeyId = ((KeyInfoServiceKeyIdAssignedEvent) event).getServiceKeyId();
    }

    public static void applyRecoveryStarted(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        KeyInfoRecoveryStartedEvent recoveryStartedEvent = (KeyInfoRecoveryStartedEvent) event;
        // Clearing first discards earlier pending VDPs, so only those from this recovery remain
        // after the VDP received events that follow.
        keyInfo.vdps.clear();
        keyInfo.mvkVersion = recoveryStartedEvent.getIntMvkVersion();
    }

    public static void applyRecoveryEnded(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        KeyInfoRecoveryEndedEvent recoveryEndedEvent = (KeyInfoRecoveryEndedEvent) event;
        // Keeps the non-recovery entries in their original order in a new list.
        keyInfo.vdps = keyInfo.vdps.stream()
                .filter(v -> !v.isRecovery())
                .collect(Collectors.toList());
        keyInfo.mvkVersion = recoveryEndedEvent.getIntMvkVersion();
    }

    public static void applyVdpConfirmed(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        // A confirmation with an empty queue has no effect.
        if (!keyInfo.vdps.isEmpty()) {
            keyInfo.vdps.remove(0);
        }
    }

    public static void applyVdpReceived(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        KeyInfoVdpReceivedEvent vdpReceivedEvent = (KeyInfoVdpReceivedEvent) event;
        keyInfo.vdps.add(new PendingVdp(vdpReceivedEvent.getVdp(), vdpReceivedEvent.isRecovery()));
    }

    public static void applyVdpSent(KeyInfoAggregate keyInfo, KeyInfoEvent ignored) {
        // Expects a pending entry: on an empty queue get(0) throws IndexOutOfBoundsException.
        keyInfo.vdps.get(0).markSent();
    }

    public static void applyCardIdAssigned(KeyInfoAggregate keyInfo, KeyInfoEvent event) {
        KeyInfoCardIdAssignedEvent cardIdAssignedEvent = (KeyInfoCardIdAssignedEvent) event;
        cardIdAssignedEvent.getCardId();
        keyInfo.keyInfoId = keyInfo.keyInfoId;
        keyInfo.cardId = cardIdAssignedEvent.getCardId();
        keyInfo.notification = cardIdAssignedEvent.isNotification();
    }

    public static void applyExpiredVdp(KeyInfoAggregate keyInfo, KeyInfoEvent ignored) {
        keyInfo.vdps.clear();
    }

    public final void apply(KeyInfoEvent event) {
        // A null handler means the event type has no entry in eventHandlers, and the event is then
        // skipped without error.
        Optional.ofNullable(eventHandlers.get(event.getType()))
                .ifPresent(handler -> handler.accept(this, event));
    }

    /**
     * Starts from a blank instance with null state and an empty queue. The input list is not
     * reordered, since sorting works on a new list.
     */
    public static KeyInfoAggregate fromEvents(List<KeyInfoEvent> eventsOnKey) {
        KeyInfoAggregate keyInfo = new KeyInfoAggregate();
        sortedByTime(eventsOnKey).forEach(keyInfo::apply);
        return keyInfo;
    }

    public boolean isActive() {
        // A null state counts as inactive.
        return state == KeyInfoState.INSTALLED || state == KeyInfoState.REGISTERED;
    }

    /**
     * INSTALLATION needs REGISTERED with notification false; DEACTIVATION needs DELETION.
     * MAAS_OWNER keys and any other action give false.
     */
    public boolean canStart(StartedAction action) {
        if (action == StartedAction.INSTALLATION) {
            return !(keyType == KeyType.MAAS_OWNER || notification) && KeyInfoState.REGISTERED == state;
        } else if (action == StartedAction.DEACTIVATION) {
            return !(keyType == KeyType.MAAS_OWNER) && KeyInfoState.DELETION == state;
        }
        return false;
    }

    /**
     * An empty queue gives false.
     */
    public boolean isFirstSent() {
        return vdps.stream()
                .findFirst()
                .map(PendingVdp::isSent)
                .orElse(false);
    }

    /**
     * Empty when no VDP is pending.
     */
    public Optional<byte[]> getFirstRawApdu() {
        return vdps.stream()
                .findFirst()
                .map(PendingVdp::getRawApdu);
    }

    /**
     * True only when the head entry came from a recovery; an empty queue gives false.
     */
    public boolean isRecoveryInProgress() {
        return vdps.stream()
                .findFirst()
                .map(PendingVdp::isRecovery)
                .orElse(false);
    }
}
