/*
 * Stores a share key per vehicle as a Room row; the secondary constructor builds it from a
 * TemporaryShareKeyInfo plus the VIN, scim and user name.
 */
package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.converter.StringListConverter

/**
 * Room cannot store List<String> itself, so permissionList is written and read through
 * StringListConverter.
 */
@Entity
@TypeConverters(StringListConverter::class)
data class StorageShareKeyInfo(
    @PrimaryKey(autoGenerate = true) val storageShareKeyId: Int,
    val keyInfoId: String, //キーID
    val vin: String, //VIN
    val shareKeyName: String, //シェアキー名
    val permissionList: List<String>, //リモート可能機能
    val enableVehicleExpirationDate: Boolean, //車両有効期限の有無
    val startDate: String, //開始日時
    val expirationDate: String, //削除日時
    val scim:String,
    val userName: String, //ユーザー名
) {
    /**
     * Fills the id with 0 and copies the temporary record's fields; each !! throws
     * NullPointerException if that field is null, so every copied value must be set first.
     */
    constructor(temporaryShareKeyInfo: TemporaryShareKeyInfo,
                vin: String,scim: String, userName: String):
            this(0,
        temporaryShareKeyInfo.keyInfoId,
            vin,
        temporaryShareKeyInfo.shareKeyName!!,
        temporaryShareKeyInfo.permissionList!!,
        temporaryShareKeyInfo.enableVehicleExpirationDate!!,
        temporaryShareKeyInfo.startDate!!,
        temporaryShareKeyInfo.expirationDate!!,
        scim,
        userName

    )
}
