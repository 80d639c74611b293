/*
 * Declares the Room data access for stored key-info events: insert one row, or read every row for
 * one key-info id.
 */
package keyinfo.event;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@androidx.room.Dao
public interface KeyInfoEventDao {
    @Insert
    abstract Long insert(KeyInfoEventEntity keyInfoEvent);

    @Query("SELECT * FROM KeyInfoEventEntity WHERE keyInfoId=:keyInfoId ORDER BY id ASC")
    abstract List<KeyInfoEventEntity> findByKeyInfoId(String keyInfoId);
}
