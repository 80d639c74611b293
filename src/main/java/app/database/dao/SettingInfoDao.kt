/*
 * Keeps module-internal SettingInfo. Get reads only the row with id 0, while deleteAll clears
 * every row, including that one.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.melneren.digitalkey.repository.local.internal.entity.SettingInfo

@Dao
internal abstract class SettingInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: SettingInfo)

    @Query("SELECT * FROM SettingInfo WHERE id = 0")
    abstract fun get(): SettingInfo?

    @Query("DELETE FROM SettingInfo")
    abstract fun deleteAll()
}
