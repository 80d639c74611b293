package app.entities

import androidx.room.Entity

/**
 * 「後で更新」を選んだキーのkeyInfoId。テーブルはkeyInfoIdだけを持つ。
 */
@Entity(primaryKeys = ["keyInfoId"])
data class TemporaryUpdateLaterInfo(
    val keyInfoId: String
)
