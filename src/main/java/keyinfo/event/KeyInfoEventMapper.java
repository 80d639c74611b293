/*
 * Turns a stored event row back into an event object by parsing its event text as JSON with Gson
 * and a registered custom type adapter.
 */
package keyinfo.event;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import keyinfo.KeyInfoEventTypeAdapter;

public final class KeyInfoEventMapper {
    public final Gson gson = new GsonBuilder()
            .registerTypeAdapter(app.keyinfo.event.KeyInfoEvent.class, new KeyInfoEventTypeAdapter())
            .create();

    public app.keyinfo.event.KeyInfoEvent toEvent(KeyInfoEventEntity entity) {
        return gson.fromJson(entity.event, app.keyinfo.event.KeyInfoEvent.class);
    }
}
