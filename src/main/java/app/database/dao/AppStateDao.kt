/*
 * Keeps a single AppState row, the one with id 0. Insert replaces any row with the same key. Get
 * returns that row or null, and observe emits it again each time the table changes.
 */
package app.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.AppState

@Dao
abstract class AppStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: AppState)

    /**
     * Only the row with id 0 is read, so an AppState stored under another id is never returned
     * here or by observe.
     */
    @Query("SELECT * FROM AppState WHERE id = 0")
    abstract fun get(): AppState?

    @Query("SELECT * FROM AppState WHERE id = 0")
    abstract fun observe(): LiveData<AppState?>
}
