/*
 * Generic marker interface whose empty companion can receive extension functions.
 */
package jp.co.melneren.digitalkey.repository.util

interface GenericEmptyHolder<T> {
    companion object
}
