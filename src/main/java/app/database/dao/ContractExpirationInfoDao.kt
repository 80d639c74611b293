/*
 * Keeps one ContractExpirationInfo per lookup by VIN. Rows can be replaced through insert, read
 * singly or all at once, and removed either for one VIN or for the whole table.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.ContractExpirationInfo

@Dao
abstract class ContractExpirationInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: ContractExpirationInfo)

    @Query("DELETE FROM ContractExpirationInfo")
    abstract fun deleteAll()

    @Query("DELETE FROM ContractExpirationInfo WHERE VIN = :VIN")
    abstract fun deleteByVin(VIN: String)

    /**
     * Returns null when no row has this VIN; if several rows share it, Room returns the first one.
     */
    @Query("SELECT * FROM ContractExpirationInfo WHERE VIN = :VIN")
    abstract fun getByVin(VIN: String): ContractExpirationInfo?

    @Query("SELECT * FROM ContractExpirationInfo")
    abstract fun getAll(): List<ContractExpirationInfo>
}
