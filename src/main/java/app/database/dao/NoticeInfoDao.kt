/*
 * Keeps NoticeInfo rows. It can replace rows on insert, read them all, and remove either one
 * notice by its id or every notice.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.co.melneren.digitalkey.repository.local.internal.entity.NoticeInfo

@Dao
abstract class NoticeInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg value: NoticeInfo)

    @Query("DELETE FROM NoticeInfo")
    abstract fun deleteAll()

    /**
     * Removes only the notice with this id; an id with no row leaves the table as it was.
     */
    @Query("DELETE FROM NoticeInfo WHERE noticeId = :noticeId")
    abstract fun deleteByNoticeId(noticeId: Int)

    @Query("SELECT * FROM NoticeInfo")
    abstract fun getAll(): List<NoticeInfo>
}
