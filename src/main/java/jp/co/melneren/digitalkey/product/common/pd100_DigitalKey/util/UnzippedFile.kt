/*
 * One extracted zip entry: its entry name and its full byte content.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util

data class UnzippedFile(val filename: String, val content: ByteArray)
