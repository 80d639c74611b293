/*
 * Stores StorageMyKeyInfo rows, replacing on insert. It reads one row by keyInfoId, or null if
 * there is none, and deleteAll clears the table.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.StorageMyKeyInfo

@Dao
abstract class StorageMyKeyInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: StorageMyKeyInfo)

    @Query("SELECT * FROM StorageMyKeyInfo WHERE keyInfoId = :keyInfoId")
    abstract fun getByKeyInfoId(keyInfoId: String): StorageMyKeyInfo?

    @Query("DELETE FROM StorageMyKeyInfo")
    abstract fun deleteAll()
}
