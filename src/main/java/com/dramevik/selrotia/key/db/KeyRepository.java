package com.dramevik.selrotia.key.db;

import app.keyinfo.event.KeyInfoEvent;
import keyinfo.event.KeyInfoEventEntity;
import keyinfo.event.KeyInfoEventMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of each key info, stored as JSON rows in the key database in the order they were
 * added.
 */
public final class KeyRepository {
    private final KeyDatabase database;
    private final KeyInfoEventMapper mapper = new KeyInfoEventMapper();

    public KeyRepository(KeyDatabase database) {
        this.database = database;
    }

    public void save(String keyInfoId, KeyInfoEvent event) {
        database.keyInfoEventDao().insert(new KeyInfoEventEntity(keyInfoId, mapper.gson.toJson(event)));
    }

    /**
     * Oldest first. Each event is stored with the fields of its own class.
     */
    public List<KeyInfoEvent> findEvents(String keyInfoId) {
        List<KeyInfoEvent> events = new ArrayList<>();
        for (KeyInfoEventEntity entity : database.keyInfoEventDao().findByKeyInfoId(keyInfoId)) {
            events.add(mapper.toEvent(entity));
        }
        return events;
    }
}
