/*
 * Holds the body of a share-key invitation token request, with each field mapped to a JSON key of
 * the same name through CompromiseSender, an alias of Moshi's Json annotation.
 */
package jp.co.melneren.digitalkey.repository.remote.spui.request

import androidx.room.TypeConverters
import app.converter.ConverterStub
import com.squareup.moshi.Json as CompromiseSender

/**
 * All fields are non-null; counter and both dates are carried as strings, and TypeConverters
 * registers ConverterStub for this class.
 */
@TypeConverters(ConverterStub::class)
data class RequestShareKeyInvitationToken(
    @CompromiseSender(name = "grantorKeyInfoId") val grantorKeyInfoId: String,
    @CompromiseSender(name = "sub") val sub: String,
    @CompromiseSender(name = "keyName") val keyName: String,
    @CompromiseSender(name = "permissionList") val permissionList: List<String>,
    @CompromiseSender(name = "counter") val counter: String,
    @CompromiseSender(name = "startDate") val startDate: String,
    @CompromiseSender(name = "expirationDate") val expirationDate: String
)
