/*
 * Holds one stored key-info event row: a generated id, its key-info id, and the event text.
 */
package keyinfo.event;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.NoArgsConstructor;

@Entity
@NoArgsConstructor
public final class KeyInfoEventEntity {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String keyInfoId;
    public String event;

    public KeyInfoEventEntity(String keyInfoId, String event) {
        // A null id lets the database assign the key on insert.
        this.id = null;
        this.keyInfoId = keyInfoId;
        this.event = event;
    }
}
