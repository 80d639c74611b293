/*
 * Logs the free item passed at construction, then has the repository held by the given view model
 * delete that item's temporary license check info.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md105_KeyShareByShare.mu105_08_KeyShareByShareKeyDownload

import logger.Logger

/**
 * Deletes the temporary license check info for a free item
 */

class DeleteTemporaryLicenseCheckInfoContinuation(
    private val freeItem: String,
    private val viewModel: KeyShareByShareKeyDownloadViewModel,
) {
    fun deleteTemporaryLicenseCheckInfo() {
        Logger.log("deleteTemporaryLicenseCheckInfoByfreeItem $freeItem")
        viewModel.repository.deleteTemporaryLicenseCheckInfo(freeItem)
    }
}
