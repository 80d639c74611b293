/*
 * Defines a Room table row for a notice with a title, detail text, date and integer type. Room
 * assigns the id on insert because noticeId defaults to 0, and it stores the Date through
 * DateConverter.
 */
package jp.co.melneren.digitalkey.repository.local.internal.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converter.DateConverter
import java.util.Date

@Entity
@TypeConverters(DateConverter::class)
data class NoticeInfo(
    @PrimaryKey(autoGenerate = true)
    val noticeId: Int = 0,
    val noticeTitle: String,
    val noticeDetail: String,
    val noticeDate: Date,
    @ColumnInfo(defaultValue = "0")
    val noticeType: Int = 0,
) {

    override fun toString(): String {
        return "NoticeInfo(noticeId=$noticeId, noticeTitle=$noticeTitle, noticeDetail=$noticeDetail, noticeDate=$noticeDate, noticeType=$noticeType)"
    }

    /**
     * NoticeType values match the noticeType column, so a row created without a type gets 0 and
     * reads as OTHER.
     */
    enum class NoticeType(val value: Int) {
        /**
         * 契約期限お知らせ.
         */
        CONTRACT_EXPIRATION(1),

        /**
         * デフォルト.
         */
        OTHER(0)
    }

}
