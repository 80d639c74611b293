package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.CarImageCache

@Dao
abstract class CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: CarImageCache)

    /**
     * Null when no image is cached for this URL.
     */
    @Query("SELECT * FROM CarImageCache WHERE carImageUrl = :carImageUrl")
    abstract fun getByCarImageUrl(carImageUrl: String): CarImageCache?

    @Query("DELETE FROM CarImageCache")
    abstract fun deleteAll()
}
