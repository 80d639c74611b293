package app.entities

import androidx.room.Entity

/**
 * プッシュ通知データテーブル
 */
@Entity(primaryKeys = [("waitMessageDate")])
    data class WaitPushData (
        val waitMessageDate: String,

        val waitPushPayload: String,
    )
