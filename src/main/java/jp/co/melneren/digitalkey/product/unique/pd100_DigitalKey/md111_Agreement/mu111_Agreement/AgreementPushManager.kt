/*
 * Turns an agreement notification for one key into a ready AgreementDialog. It runs three
 * repository reads in order on the IO dispatcher: the config, then the stored key info, then the
 * telematics info for that key's VIN. The telematics service code selects which config URL the
 * positive button opens. AgreementCallback then forwards both that URL and the FAQ link URL to
 * browserEvent as Uri values.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md111_Agreement.mu111_Agreement

import android.net.Uri

import androidx.fragment.app.DialogFragment

import app.config.AppConfig
import app.entities.StorageKeyInfo
import app.entities.TelemaInfo
import app.livedata.LiveEvent
import logger.Logger

import jp.co.melneren.digitalkey.repository.DataRepository
import jp.co.melneren.digitalkey.util.MessageId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgreementPushManager {

    suspend fun onReceiveAgreementNotify(
        dataRepository: DataRepository,
        keyInfoId: String,
        browserEvent: LiveEvent<Uri>
    ): DialogFragment {
        val configServerInfo = getConfigServerInfo(dataRepository)
        val storageKeyInfo = getStorageKeyInfo(dataRepository, keyInfoId)
        // When no key info is found, an empty VIN is still passed on to the telematics lookup.
        val vin = storageKeyInfo?.VIN ?: ""
        val telemaInfo = getTelemaInfo(dataRepository, vin)
        val linkFaq = configServerInfo.contactFaq

        // テレマ情報のサービス種別から、肯定ボタン押下時に開くURLを決める
        val linkUrl = resolveServiceCode(configServerInfo, telemaInfo?.Service)
        // The dialog's message, title and button labels all come from this fixed message entry.
        val agreementMessage = getAgreementMessageId()
        // The link row shows fixed text and opens the FAQ URL, while linkUrl is reserved for the
        // positive button.
        return AgreementDialog.create(
            message = agreementMessage.message,
            linkMessage = "(リンク)",
            linkUrl = linkFaq,
            title = agreementMessage.title,
            positiveButton = agreementMessage.positiveButton,
            negativeButton = agreementMessage.negativeButton
        ).apply {
            setCallback(AgreementCallback(linkUrl, browserEvent))
        }
    }

    private suspend fun getConfigServerInfo(dataRepository: DataRepository): AppConfig {
        return withContext(Dispatchers.IO) {
            dataRepository.getConfig()
        }
    }

    private fun getAgreementMessageId(): MessageId = MessageId.DK_C01101

    private fun resolveServiceCode(
        configServerInfo: AppConfig,
        service: String?
    ): String? {
        // For example, a service of "SUBARU" yields tConnectUrl. A null or unknown service logs a
        // warning and falls back to tConnectUrl, so the result is null only if the chosen config
        // field is null.
        return when (service) {
            "T-CONNECT" -> configServerInfo.tConnectUrl
            "SUBARU" -> configServerInfo.tConnectUrl
            "G-LINK_LITE" -> configServerInfo.lexusOwnersUrl
            "LEXUS_OWNERS_CARD" -> configServerInfo.lexusOwnersUrl
            "LEXUS_SERVICE_CARD" -> configServerInfo.lexusOwnersUrl
            else -> {
                Logger.warn("不明service: $service")
                return configServerInfo.tConnectUrl
            }
        }
    }

    private suspend fun getStorageKeyInfo(dataRepository: DataRepository, keyId: String): StorageKeyInfo? {
        return withContext(Dispatchers.IO) {
            dataRepository.getStorageKeyInfo(keyId)
        }
    }
    
    private suspend fun getTelemaInfo(dataRepository: DataRepository, vin: String): TelemaInfo? {
        return withContext(Dispatchers.IO) {
            dataRepository.getTelemaInfo(vin)
        }
    }

    /**
     * The positive button opens the URL chosen from the service code if there is one. The negative
     * button does nothing beyond the dialog closing. The link opens whatever URL the dialog passes
     * in.
     */
    class AgreementCallback(
        private val url: String?,
        private val browserEvent: LiveEvent<Uri>
    ) : AgreementDialog.Callback {

        override fun onPositiveClick() {
            url?.let {
                // A null URL means nothing is posted, so tapping the positive button only closes
                // the dialog.
                browserEvent.postValue(Uri.parse(it))
            }
        }

        override fun onNegativeClick() {
        }
        
        override fun onLinkClick(url: String) {
            browserEvent.postValue(Uri.parse(url))
        }
    }
}
