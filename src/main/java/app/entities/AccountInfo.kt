package app.entities

import androidx.room.Entity

/**
 * UserDatabaseのエンティティ一覧に並ぶだけのクラス。行はUserDatabase_Implが作る
 * DeleteKeyInfoテーブル（keyInfoIdが主キー）に入る。
 */
@Entity(primaryKeys = ["keyInfoId"])
class AccountInfo {
}
