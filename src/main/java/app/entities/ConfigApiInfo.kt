/*
 * Room entity holding endpoint settings and a scope, which the secondary constructor builds from
 * the oneID section of a config response.
 */
package app.entities

import androidx.room.Entity
import jp.co.melneren.digitalkey.repository.remote.configsite.response.ResponseOneId

@Entity(primaryKeys = ["id"])
data class ConfigApiInfo(
    val id: Int,
    val authz: String,
    val token: String,
    val refresh: String,
    val revoke: String,
    val userinfo: String,
    val reject: String,
    val federation: String,
    val helpUrl: String,
    val scope: String
) {
    /**
     * Copies each field from response.oneID and fixes id at 0, so every instance built this way
     * has the same primary key.
     */
    constructor(response: ResponseOneId) : this(
        id = 0,
        authz = response.oneID.authorization,
        token = response.oneID.token,
        refresh = response.oneID.refresh,
        revoke = response.oneID.revoke,
        userinfo = response.oneID.userInfo,
        reject = response.oneID.reject,
        federation = response.oneID.federation,
        helpUrl = response.oneID.helpUrl,
        scope = response.oneID.scope
    )

    companion object {

    }

}
