/*
 * Saves and reads DKUserInfo rows, looked up by deviceId, and can move an existing row to a new
 * device id in place.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entities.DKUserInfo

/**
 * updateDeviceId changes only the deviceId column of rows matching oldDeviceId. SQLite compares
 * column names regardless of case, so deviceid there is the deviceId column. An unknown old id
 * changes nothing.
 */
@Dao
abstract class DKUserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: DKUserInfo)

    @Query("SELECT * FROM DKUserInfo")
    abstract fun getAll(): List<DKUserInfo>

    // deviceIdで単一のデータ取得
    @Query("SELECT * FROM DKUserInfo WHERE deviceId = :deviceId")
    abstract fun getByDeviceId(deviceId: String): DKUserInfo?

    // 既存ユーザデータのデバイスIDのみ変更
    @Query("update DKUserInfo set deviceid=:newDeviceId where deviceid=:oldDeviceId")
    abstract fun updateDeviceId(newDeviceId: String, oldDeviceId: String)

}
