/*
 * Holds a TemporaryLicenseGranteeInfo row. Insert replaces rows, get reads only the row with id 0
 * or returns null, and deleteAll clears every row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.TemporaryLicenseGranteeInfo

@Dao
abstract class TemporaryLicenseGranteeInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: TemporaryLicenseGranteeInfo)

    @Query("SELECT * FROM TemporaryLicenseGranteeInfo WHERE id = 0")
    abstract fun get(): TemporaryLicenseGranteeInfo?

    @Query("DELETE FROM TemporaryLicenseGranteeInfo")
    abstract fun deleteAll()
}
