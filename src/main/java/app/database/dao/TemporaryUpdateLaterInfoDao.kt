/*
 * Stores TemporaryUpdateLaterInfo rows. They are replaced on insert, read one by keyInfoId or all
 * together, and cleared only as a whole.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryUpdateLaterInfo

@Dao
abstract class TemporaryUpdateLaterInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryUpdateLaterInfo)

    /**
     * Returns null when no row has this keyInfoId; with several matches Room returns the first.
     */
    @Query("SELECT * FROM TemporaryUpdateLaterInfo WHERE keyInfoId = :keyInfoId")
    abstract fun getByKeyInfoId(keyInfoId: String): TemporaryUpdateLaterInfo?

    @Query("SELECT * FROM TemporaryUpdateLaterInfo")
    abstract fun getAll(): List<TemporaryUpdateLaterInfo>

    @Query("DELETE FROM TemporaryUpdateLaterInfo")
    abstract fun deleteAll()
}
