/*
 * Holds StorageKeyInfo rows, found either by keyInfoId, which yields one row, or by VIN, which can
 * yield many. Rows are replaced on insert and removed singly by keyInfoId or all at once.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.StorageKeyInfo

@Dao
abstract class StorageKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: StorageKeyInfo)

    /**
     * Returns null when nothing matches; if several rows share the id, Room returns the first.
     */
    @Query("SELECT * FROM StorageKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun getByKeyInfoId(keyInfoId: String): StorageKeyInfo?

    @Query("SELECT * FROM StorageKeyInfo")
    abstract fun getAll(): List<StorageKeyInfo>

    /**
     * A VIN may match many rows, so this returns a list, which is empty when none match.
     */
    @Query("SELECT * FROM StorageKeyInfo WHERE VIN = :VIN")
    abstract fun getByVin(VIN: String): List<StorageKeyInfo>

    @Query("DELETE FROM StorageKeyInfo")
    abstract fun deleteAll()

    @Query("DELETE FROM StorageKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun deleteByKeyInfoId(keyInfoId: String)
}
