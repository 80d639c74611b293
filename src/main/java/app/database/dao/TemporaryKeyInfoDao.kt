/*
 * Stores TemporaryKeyInfo rows looked up by VIN. Rows are replaced on insert, read singly or in
 * bulk, and removed per VIN or all at once.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryKeyInfo

@Dao
abstract class TemporaryKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryKeyInfo)

    /**
     * Returns null when no row has this VIN; with several matches Room returns the first.
     */
    @Query("SELECT * FROM TemporaryKeyInfo WHERE VIN = :VIN")
    abstract fun getByVin(VIN: String): TemporaryKeyInfo?

    @Query("SELECT * FROM TemporaryKeyInfo")
    abstract fun getAll(): List<TemporaryKeyInfo>

    @Query("DELETE FROM TemporaryKeyInfo")
    abstract fun deleteAll()

    @Query("DELETE FROM TemporaryKeyInfo WHERE VIN = :VIN")
    abstract fun deleteByVin(VIN: String)
}
