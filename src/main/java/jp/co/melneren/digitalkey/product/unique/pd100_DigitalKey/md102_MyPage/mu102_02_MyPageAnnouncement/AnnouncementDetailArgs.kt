/*
 * Carries the title, detail text, date and type of one announcement into the detail screen, and
 * rebuilds them from a navigation Bundle. Any key missing from the bundle falls back to the
 * constructor default: empty strings and type 0.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.os.Bundle
import androidx.navigation.NavArgs

data class AnnouncementDetailArgs(
    val noticeTitle: String = "",
    val noticeDetail: String = "",
    val noticeDate: String = "",
    val noticeType: Int = 0
) : NavArgs {
    override fun toString(): String {
        return "MU102_02_MyPageAnnouncementDetailFragmentArgs(noticeTitle=$noticeTitle, noticeDetail=$noticeDetail, noticeDate=$noticeDate, noticeType=$noticeType)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AnnouncementDetailArgs {
            // Sets the class loader before anything is read, so the bundle unparcels its values
            // with this class's loader.
            bundle.classLoader = AnnouncementDetailArgs::class.java.classLoader
            // A key that is present but holds null throws IllegalArgumentException instead of
            // falling back to the empty default. For example, noticeTitle=null throws, while a
            // bundle with no noticeTitle key gives "".
            val noticeTitle : String = if (bundle.containsKey("noticeTitle")) {
                bundle.getString("noticeTitle") ?: throw IllegalArgumentException("Argument \"noticeTitle\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val noticeDetail: String =
                if (bundle.containsKey("noticeDetail")) {
                    bundle.getString("noticeDetail") ?: throw IllegalArgumentException("Argument \"noticeDetail\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }
            val noticeDate: String =
                if (bundle.containsKey("noticeDate")) {
                    bundle.getString("noticeDate") ?: throw IllegalArgumentException("Argument \"noticeDate\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }

            val noticeType: Int =
                if (bundle.containsKey("noticeType")) {
                    // getInt cannot return null, so a present noticeType is used exactly as
                    // stored.
                    bundle.getInt("noticeType")
                } else 0

            return AnnouncementDetailArgs(noticeTitle, noticeDetail, noticeDate, noticeType)
        }
    }
}
