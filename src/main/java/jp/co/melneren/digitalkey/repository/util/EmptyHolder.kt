/*
 * Marker interface; its empty companion lets extensions attach to the type name.
 */
package jp.co.melneren.digitalkey.repository.util

interface EmptyHolder {
    companion object
}
