/*
 * Queues WaitMessage rows, which are read newest first by waitMessageDate and removed one date at
 * a time or all at once.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.WaitMessage

@Dao
abstract class WaitMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: WaitMessage)

    /**
     * Every row sharing this waitMessageDate is removed, not just one.
     */
    @Query("DELETE FROM WaitMessage WHERE waitMessageDate = :messageDate")
    abstract fun deleteByMessageDate(messageDate: String)

    @Query("DELETE FROM WaitMessage")
    abstract fun deleteAll()

    /**
     * Sorting compares waitMessageDate as stored, so newest first holds only if later dates also
     * sort later.
     */
    @Query("SELECT * FROM WaitMessage ORDER BY waitMessageDate DESC")
    abstract fun getAll(): List<WaitMessage>
}
