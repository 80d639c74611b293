/*
 * Queues WaitPushData rows, which are read newest first by waitMessageDate and removed one date at
 * a time or all at once.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.WaitPushData

@Dao
abstract class WaitPushDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: WaitPushData)

    /**
     * Every row sharing this waitMessageDate is removed, not just one.
     */
    @Query("DELETE FROM WaitPushData WHERE waitMessageDate = :messageDate")
    abstract fun deleteByMessageDate(messageDate: String)

    @Query("DELETE FROM WaitPushData")
    abstract fun deleteAll()

    /**
     * Sorting compares waitMessageDate as stored, so newest first holds only if later dates also
     * sort later.
     */
    @Query("SELECT * FROM WaitPushData ORDER BY waitMessageDate DESC")
    abstract fun getAll(): List<WaitPushData>
}
