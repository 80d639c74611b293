package firebase

import android.content.Context

/**
 * Firebaseの接続設定(google-servicesの値)をリソースから読み込む
 */
class FirebaseConfigLoader {

    /**
     * Firebase接続設定
     */
    data class FirebaseValues(
        val projectId: String,
        val applicationId: String,
        val apiKey: String,
        val gcmSenderId: String?,
        val storageBucket: String?
    )

    /**
     * @return 必須の値(project_id, google_app_id, google_api_key)が揃わなければnull
     */
    fun load(context: Context): FirebaseValues? {
        val projectId = string(context, "project_id") ?: return null
        val applicationId = string(context, "google_app_id") ?: return null
        val apiKey = string(context, "google_api_key") ?: return null
        return FirebaseValues(
            projectId, applicationId, apiKey,
            string(context, "gcm_defaultSenderId"), string(context, "google_storage_bucket")
        )
    }

    private fun string(context: Context, name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id).takeIf { it.isNotEmpty() }
    }
}
