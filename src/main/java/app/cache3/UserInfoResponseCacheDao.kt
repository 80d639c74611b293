/*
 * Room DAO whose single query loads every UserInfoResponseCache row as UserInfoResponse objects.
 */
package app.cache3

import androidx.room.Dao
import androidx.room.Query
import userinfo.UserInfoResponse

@Dao
abstract class UserInfoResponseCacheDao {

    @Query("SELECT * FROM UserInfoResponseCache")
    abstract fun getAll(): List<UserInfoResponse>

}
