/*
 * Holds a Room row of key-resume details: a key ID plus nullable name, date, remote-control and
 * error fields, with resumeDate the only mutable one.
 */
package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ResumeKeyInfo(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val resumeKeyInfoId: String, //キーID
    val resumeKeyName: String?, //キー名
    var resumeDate: String?, //再開日時
    val resumeControl: String?, //リモート機能情報
    val resumeRemoteResult: String?, //リモート制限情報
    val resumeAdviceNG: String?, //リモートスキップ情報
    val resumeErrorCode: String? //エラーコード
) {
    /**
     * Prints every constructor field under the label ResumeDKApp.
     */
    override fun toString(): String {
        return "ResumeDKApp(id=$id, resumeKeyInfoId=$resumeKeyInfoId, resumeKeyName=$resumeKeyName, resumeDate=$resumeDate, resumeControl=$resumeControl, resumeRemoteResult=$resumeRemoteResult, resumeAdviceNG=$resumeAdviceNG, resumeErrorCode=$resumeErrorCode)"
    }
}
