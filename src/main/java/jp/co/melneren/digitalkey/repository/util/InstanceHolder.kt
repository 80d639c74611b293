/*
 * Declares an empty interface, contravariant in T, whose empty companion object gives extension
 * functions a receiver.
 */
package jp.co.melneren.digitalkey.repository.util

interface InstanceHolder<in T> {

    companion object
}
