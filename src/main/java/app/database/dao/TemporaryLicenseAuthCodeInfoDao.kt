/*
 * Holds a TemporaryLicenseAuthCodeInfo row. Insert replaces rows, get reads only the row with id 0
 * or returns null, and deleteAll clears every row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryLicenseAuthCodeInfo

@Dao
abstract class TemporaryLicenseAuthCodeInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryLicenseAuthCodeInfo)

    @Query("SELECT * FROM TemporaryLicenseAuthCodeInfo WHERE id = 0")
    abstract fun get(): TemporaryLicenseAuthCodeInfo?

    @Query("DELETE FROM TemporaryLicenseAuthCodeInfo")
    abstract fun deleteAll()
}
