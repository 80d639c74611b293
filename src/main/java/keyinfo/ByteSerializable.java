package keyinfo;

import com.dramevik.keyless.core.vehicle.message.handshake.vdp.VehiclePackageConfirmation;
import com.dramevik.selrotia.key.ServiceAction;
import com.dramevik.selrotia.key.StartedAction;
import com.dramevik.selrotia.key.db.KeyRepository;
import com.google.gson.reflect.TypeToken;

import app.keyinfo.event.KeyInfoEvent;
import app.listener.ConnectionListener;
import app.messaging.JsonCodec;
import keyinfo.command.KeyInfoCommand;
import selrotia.Storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key infos of this device, event-sourced: each command turns into events
 * (KeyInfoAggregate.produceEvents), the events are stored in the key database, and the state of a
 * key info is its events applied in time order. The ids of the known key infos are kept in the
 * SDK storage under "KEY_INFO_IDS"; their events are read back when the service is created.
 */
public final class ByteSerializable implements ConnectionListener {
    private static final String KEY_INFO_IDS = "KEY_INFO_IDS";

    private final Storage storage;
    private final KeyRepository repository;

    /** Events of each known key info, by key info id. */
    public final Map<String, List<KeyInfoEvent>> entries = new ConcurrentHashMap<>();
    /** Current state of each known key info, by key info id. */
    public final Map<String, KeyInfoAggregate> aggregates = new ConcurrentHashMap<>();

    public ByteSerializable(Storage storage, KeyRepository repository) {
        this.storage = storage;
        this.repository = repository;
        for (String keyInfoId : readIds()) {
            List<KeyInfoEvent> events = new ArrayList<>(repository.findEvents(keyInfoId));
            entries.put(keyInfoId, events);
            aggregates.put(keyInfoId, KeyInfoAggregate.fromEvents(events));
        }
    }

    /**
     * Applies the command to the key info: its events are stored, then the state is rebuilt. A
     * command for an unknown id makes that key info known.
     */
    public synchronized void dispatchCommand(String keyInfoId, KeyInfoCommand command) {
        List<KeyInfoEvent> events = entries.computeIfAbsent(keyInfoId, id -> new ArrayList<>());
        List<KeyInfoEvent> produced = KeyInfoAggregate.produceEvents(events, command);
        for (KeyInfoEvent event : produced) {
            repository.save(keyInfoId, event);
            events.add(event);
        }
        aggregates.put(keyInfoId, KeyInfoAggregate.fromEvents(events));
        Set<String> ids = readIds();
        if (ids.add(keyInfoId)) {
            storage.put(KEY_INFO_IDS, JsonCodec.getGson().toJson(ids));
        }
    }

    public void recordCommand(String keyInfoId, KeyInfoCommand command) {
        dispatchCommand(keyInfoId, command);
    }

    public void execute(String keyInfoId, KeyInfoCommand command) {
        dispatchCommand(keyInfoId, command);
    }

    @Override
    public void onEvent(String keyInfoId, KeyInfoCommand command) {
        dispatchCommand(keyInfoId, command);
    }

    /**
     * True when the key info's events already hold what the command would produce.
     */
    @Override
    public synchronized boolean matches(String keyInfoId, KeyInfoCommand command) {
        return KeyInfoAggregate.isFulfilled(entries.getOrDefault(keyInfoId, Collections.emptyList()), command);
    }

    /**
     * The key info whose subject id or card id is the given one (case ignored).
     */
    public Optional<String> findKeyInfoId(String subjectOrCardId) {
        return aggregates.entrySet().stream()
                .filter(entry -> subjectOrCardId != null
                        && (subjectOrCardId.equalsIgnoreCase(entry.getValue().subjectId)
                        || subjectOrCardId.equalsIgnoreCase(entry.getValue().cardId)))
                .map(Map.Entry::getKey)
                .findFirst();
    }

    public Optional<String> findKeyInfoIdByVehicle(String vehicleId) {
        return aggregates.entrySet().stream()
                .filter(entry -> vehicleId != null && vehicleId.equals(entry.getValue().vehicleId))
                .map(Map.Entry::getKey)
                .findFirst();
    }

    /**
     * Null for an unknown key info.
     */
    public KeyRecord getKeyRecord(String keyInfoId) {
        KeyInfoAggregate aggregate = aggregates.get(keyInfoId);
        return aggregate == null ? null : new KeyRecord(keyInfoId, aggregate.cardId, aggregate.serviceKeyId);
    }

    /**
     * The APDU of the first pending VDP, or null when none is pending.
     */
    public byte[] getVdpApdu(String keyInfoId) {
        KeyInfoAggregate aggregate = aggregates.get(keyInfoId);
        return aggregate == null ? null : aggregate.getFirstRawApdu().orElse(null);
    }

    /**
     * Crypto set-up needs a known key info, crypto operations an active one (registered or
     * installed), and VDP delivery a pending VDP.
     */
    public boolean isAllowed(String keyInfoId, ServiceAction action) {
        KeyInfoAggregate aggregate = aggregates.get(keyInfoId);
        if (aggregate == null) {
            return false;
        }
        switch (action) {
            case INIT_CRYPTO:
                return true;
            case CRYPTO_OPERATION:
                return aggregate.isActive();
            case VDP:
                return !aggregate.vdps.isEmpty();
            default:
                return false;
        }
    }

    /**
     * True when the vehicle's package confirmation answers the VDP already sent for the key info.
     */
    public boolean needsRotation(String keyInfoId, VehiclePackageConfirmation confirmation) {
        KeyInfoAggregate aggregate = aggregates.get(keyInfoId);
        return aggregate != null && confirmation != null && aggregate.isFirstSent();
    }

    /**
     * Whether the key info is in the state the action starts from.
     */
    public boolean tryStartAction(String keyInfoId, StartedAction action) {
        KeyInfoAggregate aggregate = aggregates.get(keyInfoId);
        return aggregate != null && aggregate.canStart(action);
    }

    private Set<String> readIds() {
        Set<String> ids = JsonCodec.getGson().fromJson(storage.get(KEY_INFO_IDS, null),
                new TypeToken<HashSet<String>>() {
                }.getType());
        return ids == null ? new HashSet<>() : ids;
    }
}
