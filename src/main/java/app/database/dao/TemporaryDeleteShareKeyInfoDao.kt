/*
 * Collects TemporaryDeleteShareKeyInfo rows. They are replaced on insert, read all together, and
 * removed one keyInfoId at a time.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryDeleteShareKeyInfo

@Dao
abstract class TemporaryDeleteShareKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryDeleteShareKeyInfo)

    /**
     * Removes every row with this keyInfoId; an unknown id changes nothing.
     */
    @Query("DELETE FROM TemporaryDeleteShareKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun deleteByKeyInfoId(keyInfoId: String)

    @Query("SELECT * FROM TemporaryDeleteShareKeyInfo")
    abstract fun getAll(): List<TemporaryDeleteShareKeyInfo>
}
