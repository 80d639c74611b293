/*
 * Stores PropertyKeyInfo rows that are found and removed by keyInfoId. The bulk read and bulk
 * delete both leave out any row whose keyInfoId equals 0.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.melneren.digitalkey.repository.local.internal.entity.PropertyKeyInfo

@Dao
abstract class PropertyKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: PropertyKeyInfo)

    /**
     * Rows whose keyInfoId equals 0 are skipped here and in getAll, so such a row outlives
     * deleteAll while every other row is removed.
     */
    @Query("DELETE FROM PropertyKeyInfo WHERE keyInfoId != 0")
    abstract fun deleteAll()

    @Query("DELETE FROM PropertyKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun deleteByKeyInfoId(keyInfoId: String)

    @Query("SELECT * FROM PropertyKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun getByKeyInfoId(keyInfoId: String): PropertyKeyInfo?

    @Query("SELECT * FROM PropertyKeyInfo WHERE keyInfoId != 0")
    abstract fun getAll(): List<PropertyKeyInfo>
}
