/*
 * Type-parameterised marker interface with an empty companion available for extensions.
 */
package jp.co.melneren.digitalkey.repository.util

interface TypedEmptyHolder<T> {
    companion object
}
