/*
 * Builds the single navigation request from the announcement list to its detail screen, putting
 * the notice's title, body, date and type into the argument Bundle.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.co.melneren.digitalkey.R

class MU102_02_MyPageAnnouncementFragmentDirections private constructor() {
  /**
   * The defaults of empty strings and 0 never apply through toNoticeDetail, which requires all
   * four values.
   */
  private data class ActionToAnnouncementDetail(
    public val noticeTitle: String = "",
    public val noticeDetail: String = "",
    public val noticeDate: String = "",
    public val noticeType: Int = 0,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_MU102_02_MyPageAnnouncementFragment_to_MU102_02_MyPageAnnouncementDetailFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("noticeTitle", this.noticeTitle)
        result.putString("noticeDetail", this.noticeDetail)
        result.putString("noticeDate", this.noticeDate)
        // noticeType is the only value stored as an Int, so the receiving side must read it with
        // the Int getter rather than as a String.
        result.putInt("noticeType", this.noticeType)
        return result
      }

    public override fun toString(): String =
        "ActionMU10202MyPageAnnouncementFragmentToMU10202MyPageAnnouncementDetailFragment(noticeTitle=" +
            noticeTitle + ", noticeDetail=" + noticeDetail + ", noticeDate=" + noticeDate +
            ", noticeType=" + noticeType + ")"
  }

  public companion object {
    /**
     * The three Strings are positional, so their order must match noticeTitle, noticeDetail and
     * noticeDate; swapping them still compiles.
     */
    public fun toNoticeDetail(
      noticeTitle: String,
      noticeDetail: String,
      noticeDate: String,
      noticeType: Int,
    ): NavDirections = ActionToAnnouncementDetail(noticeTitle, noticeDetail, noticeDate, noticeType)
  }
}
