/*
 * Outcome of unzipTextFiles: an error flag and the extracted files.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util

data class UnzipResult(val hasError: Boolean, val fileList: List<UnzippedFile>)
