/*
 * Holds the three required string arguments of the maintenance screen, with equality and hashing
 * over all three values. fromBundle rebuilds them from a Bundle and throws
 * IllegalArgumentException when any key is absent or holds null.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md36_Maintenance.mu36_01_Maintenance

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arg reference for MU36_maintenanceFragment navigation
 */
class MaintenanceFragmentArgs(
    val title: String,
    val body: String,
    val fromTo: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass is never equal to this one.
        if (other == null || this::class != other::class) return false

        other as MaintenanceFragmentArgs

        if (title != other.title) return false
        if (body != other.body) return false
        if (fromTo != other.fromTo) return false

        return true
    }

    /**
     * The hashes are combined in declaration order with factor 31, so field hashes 1, 2 and 3 give
     * (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + fromTo.hashCode()
        return result
    }

    override fun toString(): String {
        return "MU36_01_MaintenanceFragmentArgs(title=$title, body=$body, fromTo=$fromTo)"
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MaintenanceFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = MaintenanceFragmentArgs::class.java.classLoader
            // The arguments are checked in the order title, body, fromTo, and the first failure
            // throws. A bundle lacking both title and body therefore reports title as missing.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present with a null value is reported as a separate error from a
                // missing key.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __body : String?
            if (bundle.containsKey("body")) {
                __body = bundle.getString("body")
                if (__body == null) {
                    throw IllegalArgumentException("Argument \"body\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"body\" is missing and does not have an android:defaultValue")
            }
            val __fromTo : String?
            if (bundle.containsKey("fromTo")) {
                __fromTo = bundle.getString("fromTo")
                if (__fromTo == null) {
                    throw IllegalArgumentException("Argument \"fromTo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fromTo\" is missing and does not have an android:defaultValue")
            }
            // This point is reached only when all three values are non-null.
            return MaintenanceFragmentArgs(__title, __body, __fromTo)
        }
    }
}
