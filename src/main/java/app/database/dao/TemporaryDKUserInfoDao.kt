/*
 * Holds a TemporaryDKUserInfo row with id 0, which can be read once or watched as LiveData. Insert
 * replaces the row and deleteAll clears the table.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryDKUserInfo

@Dao
abstract class TemporaryDKUserInfoDao {
    /**
     * Room re-queries and emits on each change to the table, so observers see null after deleteAll
     * and the new row after insert.
     */
    @Query("SELECT * FROM TemporaryDKUserInfo WHERE id = 0")
    abstract fun observe(): LiveData<TemporaryDKUserInfo?>

    @Query("SELECT * FROM TemporaryDKUserInfo WHERE id = 0")
    abstract fun get(): TemporaryDKUserInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryDKUserInfo)

    @Query("DELETE FROM TemporaryDKUserInfo")
    abstract fun deleteAll()
}
