/*
 * Wraps a DataRepository with an empty companion object and no behavior.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.lincense

import jp.co.melneren.digitalkey.repository.DataRepository

class LicenseConfig(private val dataRepository: DataRepository) {
    companion object
}
