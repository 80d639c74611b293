/*
 * Holds StorageShareKeyInfo rows grouped by vin and told apart by shareKeyName and keyInfoId.
 * Reads go by vin alone, by vin plus name, or over all rows. Deletes need either all three keys,
 * only keyInfoId, or nothing, which clears the table.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.StorageShareKeyInfo

@Dao
abstract class StorageShareKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: StorageShareKeyInfo)

    @Query("SELECT * FROM StorageShareKeyInfo WHERE vin = :vin")
    abstract fun getByVin(vin: String): List<StorageShareKeyInfo>

    /**
     * Returns null when no row matches both values; if several do, Room returns the first.
     */
    @Query("SELECT * FROM StorageShareKeyInfo WHERE vin = :vin and shareKeyName = :shareKeyName")
    abstract fun getByVinAndShareKeyName(vin: String, shareKeyName: String): StorageShareKeyInfo?

    @Query("SELECT * FROM StorageShareKeyInfo")
    abstract fun getAll(): List<StorageShareKeyInfo>

    @Query("DELETE FROM StorageShareKeyInfo")
    abstract fun deleteAll()

    /**
     * All three values must match, so a row with the same vin and name but another keyInfoId
     * stays.
     */
    @Query("DELETE FROM StorageShareKeyInfo WHERE vin = :vin and shareKeyName = :shareKeyName and keyInfoId = :keyInfoId")
    abstract fun deleteByVinAndShareKeyNameAndKeyInfoId(vin: String, shareKeyName: String, keyInfoId: String)

    /**
     * Removes every row with this keyInfoId, whatever its vin or shareKeyName.
     */
    @Query("DELETE FROM StorageShareKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun deleteByKeyInfoId(keyInfoId: String)
}
