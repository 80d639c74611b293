/*
 * Only empties the NotificationInfo table; no insert or read goes through this class.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class NotificationInfoDao {
    @Query("DELETE FROM NotificationInfo")
    abstract fun deleteAll()
}
