/*
 * Holds a TemporaryShareKeyInfo row. Insert replaces rows, get reads only the row with id 0 or
 * returns null, and deleteAll clears every row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryShareKeyInfo

@Dao
abstract class TemporaryShareKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryShareKeyInfo)

    @Query("SELECT * FROM TemporaryShareKeyInfo WHERE id = 0")
    abstract fun get(): TemporaryShareKeyInfo?

    @Query("DELETE FROM TemporaryShareKeyInfo")
    abstract fun deleteAll()
}
