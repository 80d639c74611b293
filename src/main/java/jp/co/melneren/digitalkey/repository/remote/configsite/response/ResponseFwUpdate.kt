/*
 * Moshi parses one nullable URL string, so callers must handle null.
 */
package jp.co.melneren.digitalkey.repository.remote.configsite.response

import com.squareup.moshi.Json

data class ResponseFwUpdate(

    /**
     * 認証器FW更新ファイルダウンロードURL
     */
    @Json(name = "updateFileUrl")
    val updateFileUrl: String?

)
