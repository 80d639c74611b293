/*
 * Holds the four navigation arguments of the pre-login message screen and rebuilds them from a
 * Bundle. Equality and hashing compare all four fields by value, so instances built from identical
 * bundles are interchangeable. fromBundle treats the fields in two ways: title and body may be
 * absent but never null, while the two reference fields must be present yet may hold null.
 */
package jp.co.melneren.digitalkey.product.unique.pd20_LoginRoot.md22_MessageBeforeLogin.mu22_01_MessageBeforeLogin

import android.os.Bundle

import androidx.navigation.NavArgs

class MessageBeforeLoginFragmentArgs(
  val title: String,
  val body: String,
  val referenceTitle: String?,
  val referenceUrl: String?) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageBeforeLoginFragmentArgs) return false
    if (title != other.title) return false
    if (body != other.body) return false
    if (referenceTitle != other.referenceTitle) return false
    if (referenceUrl != other.referenceUrl) return false
    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + body.hashCode()
    // A null reference field adds 0 before the next multiply by 31, so null and non-null values
    // still hash differently in general.
    result = 31 * result + (referenceTitle?.hashCode() ?: 0)
    result = 31 * result + (referenceUrl?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "MU22_01_MessageBeforeLoginFragmentArgs(title=$title, body=$body, referenceTitle=$referenceTitle, referenceUrl=$referenceUrl)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MessageBeforeLoginFragmentArgs {
      // Set before any read so the Bundle unparcels its contents with this class's loader.
      bundle.classLoader = MessageBeforeLoginFragmentArgs::class.java.classLoader
      val __title : String
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title") ?:
            throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
      } else {
        // An absent key falls back to an empty string, but a key that is present with a null value
        // throws above.
        __title = ""
      }
      val __body : String
      if (bundle.containsKey("body")) {
        __body = bundle.getString("body") ?:
            throw IllegalArgumentException("Argument \"body\" is marked as non-null but was passed a null value.")
      } else {
        __body = ""
      }
      val __referenceTitle : String?
      if (bundle.containsKey("referenceTitle")) {
        // The key must exist, but a stored null is kept as null; a missing key throws below.
        __referenceTitle = bundle.getString("referenceTitle")
      } else {
        throw IllegalArgumentException("Required argument \"referenceTitle\" is missing and does not have an android:defaultValue")
      }
      val __referenceUrl : String?
      if (bundle.containsKey("referenceUrl")) {
        __referenceUrl = bundle.getString("referenceUrl")
      } else {
        throw IllegalArgumentException("Required argument \"referenceUrl\" is missing and does not have an android:defaultValue")
      }
      return MessageBeforeLoginFragmentArgs(__title, __body, __referenceTitle, __referenceUrl)
    }
  }
}
