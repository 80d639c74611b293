/*
 * Stores TemporaryRotationKeyInfo rows. They are replaced on insert, read all at once or one by
 * keyInfoId, and cleared only as a whole.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryRotationKeyInfo

@Dao
abstract class TemporaryRotationKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryRotationKeyInfo)

    @Query("SELECT * FROM TemporaryRotationKeyInfo")
    abstract fun getAll(): List<TemporaryRotationKeyInfo>

    /**
     * Returns null when no row has this keyInfoId; with several matches Room returns the first.
     */
    @Query("SELECT * FROM TemporaryRotationKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun getByKeyInfoId(keyInfoId: String): TemporaryRotationKeyInfo?

    @Query("DELETE FROM TemporaryRotationKeyInfo")
    abstract fun deleteAll()
}
