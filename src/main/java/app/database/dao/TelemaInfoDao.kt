/*
 * Keeps TelemaInfo rows keyed by VIN. It can replace, read, or delete one VIN's row or the whole
 * table, and it can change just the platformVersion of an existing row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TelemaInfo

@Dao
abstract class TelemaInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TelemaInfo)

    @Query("DELETE FROM TelemaInfo")
    abstract fun deleteAll()

    @Query("DELETE FROM TelemaInfo WHERE VIN = :VIN")
    abstract fun deleteByVin(VIN: String)

    /**
     * Returns null when no row has this VIN.
     */
    @Query("SELECT * FROM TelemaInfo WHERE VIN = :VIN")
    abstract fun getByVin(VIN: String): TelemaInfo?

    @Query("SELECT * FROM TelemaInfo")
    abstract fun getAll(): List<TelemaInfo>

    /**
     * Only platformVersion changes and other columns keep their values; a VIN with no row updates
     * nothing and inserts nothing.
     */
    @Query("update TelemaInfo set platformVersion = :newPlatformVersion where VIN = :vin")
    abstract fun updatePlatformVersion(newPlatformVersion: String, vin: String)

}
