/*
 * Stores ConfigApiInfo rows. Get reads only the row whose id is 0, and deleteAll removes every
 * row, so get returns null afterwards.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.ConfigApiInfo

@Dao
abstract class ConfigApiInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg oneId: ConfigApiInfo)

    /**
     * Returns null when no row has id 0; rows inserted under other ids are kept but never read
     * back here.
     */
    @Query("SELECT * FROM ConfigApiInfo WHERE id = 0")
    abstract fun get(): ConfigApiInfo?

    @Query("DELETE FROM ConfigApiInfo")
    abstract fun deleteAll()

}
