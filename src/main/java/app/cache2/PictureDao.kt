package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.CONF006_TutorialPictureCache

@Dao
abstract class PictureDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: CONF006_TutorialPictureCache)

    /**
     * Null when no picture is stored under this number.
     */
    @Query("SELECT * FROM CONF006_TutorialPictureCache WHERE number = :number")
    abstract fun getByNumber(number: Int): CONF006_TutorialPictureCache?

    @Query("DELETE FROM CONF006_TutorialPictureCache")
    abstract fun deleteAll()
}
