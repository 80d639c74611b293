package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.CONF005_VersionCache

@Dao
abstract class VersionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: CONF005_VersionCache)

    /**
     * Only the id 0 row is read; null until one is inserted.
     */
    @Query("SELECT * FROM CONF005_VersionCache WHERE id = 0")
    abstract fun get(): CONF005_VersionCache?

    @Query("DELETE FROM CONF005_VersionCache")
    abstract fun deleteAll()
}
