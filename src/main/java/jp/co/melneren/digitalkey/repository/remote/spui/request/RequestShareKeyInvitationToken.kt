package jp.co.melneren.digitalkey.repository.remote.spui.request

import androidx.room.TypeConverters
import app.converter.ConverterStub
import http.CompromiseSender

/**
 * Every field is required and non-null. counter, startDate and expirationDate stay plain strings,
 * and nothing here checks their format.
 */
@TypeConverters(ConverterStub::class)
data class RequestShareKeyInvitationToken(
    @CompromiseSender("grantorKeyInfoId") val grantorKeyInfoId: String,
    @CompromiseSender("sub") val sub: String,
    @CompromiseSender("keyName") val keyName: String,
    @CompromiseSender("permissionList") val permissionList: List<String>,
    @CompromiseSender("counter") val counter: String,
    @CompromiseSender("startDate") val startDate: String,
    @CompromiseSender("expirationDate") val expirationDate: String
)
