/*
 * Keeps TemporarySelectKeyName rows that can be found and removed by vin, by internalMemberId, or
 * by internalMemberId with keyName. Reads can also go by vin with keyName, or over every row.
 * Every read returns a list, since none of these filters is assumed to pick out one row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporarySelectKeyName

@Dao
abstract class TemporarySelectKeyNameDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporarySelectKeyName)

    @Query("SELECT * FROM TemporarySelectKeyName")
    abstract fun getAll(): List<TemporarySelectKeyName>

    /**
     * Returns every row for this vin, or an empty list when there is none.
     */
    @Query("SELECT * FROM TemporarySelectKeyName WHERE vin = :vin")
    abstract fun getByVin(vin: String): List<TemporarySelectKeyName>

    @Query("SELECT * FROM TemporarySelectKeyName WHERE internalMemberId = :internalMemberId")
    abstract fun getByInternalMemberId(internalMemberId: String): List<TemporarySelectKeyName>

    /**
     * SQLite compares column names regardless of case, so InternalMemberId here is the
     * internalMemberId column; both conditions must hold.
     */
    @Query("SELECT * FROM TemporarySelectKeyName WHERE InternalMemberId = :internalMemberId AND keyName = :keyName")
    abstract fun getByInternalMemberIdAndKeyName(
        internalMemberId: String,
        keyName: String
    ): List<TemporarySelectKeyName>

    /**
     * Matches on vin and keyName together; a keyName used under another vin is not returned.
     */
    @Query("SELECT * FROM TemporarySelectKeyName WHERE vin = :vin AND keyName = :keyName")
    abstract fun getByVinAndKeyName(vin: String, keyName: String): List<TemporarySelectKeyName>

    /**
     * Removes every row for this vin, whatever its member or key name.
     */
    @Query("DELETE FROM TemporarySelectKeyName WHERE vin = :vin")
    abstract fun deleteByVin(vin: String)
    @Query("DELETE FROM TemporarySelectKeyName WHERE internalMemberId = :internalMemberId")
    abstract fun deleteByInternalMemberId(internalMemberId: String)
    /**
     * Both values must match, so other key names of the same member are kept.
     */
    @Query("DELETE FROM TemporarySelectKeyName WHERE internalMemberId = :internalMemberId AND keyName = :keyName")
    abstract fun deleteByInternalMemberIdAndKeyName(internalMemberId: String, keyName: String)
}
