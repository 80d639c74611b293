/*
 * Keeps TemporaryLicenseCheckInfo rows. They are replaced on insert, read all together, and
 * removed either by freeItem or all at once.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryLicenseCheckInfo

@Dao
abstract class TemporaryLicenseCheckInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryLicenseCheckInfo)

    @Query("SELECT * FROM TemporaryLicenseCheckInfo")
    abstract fun getAll(): List<TemporaryLicenseCheckInfo>

    /**
     * Removes every row whose freeItem equals the argument, which may be several rows or none.
     */
    @Query("DELETE FROM TemporaryLicenseCheckInfo WHERE freeItem = :freeItem")
    abstract fun deleteByFreeItem(freeItem: String)

    @Query("DELETE FROM TemporaryLicenseCheckInfo")
    abstract fun deleteAll()
}
