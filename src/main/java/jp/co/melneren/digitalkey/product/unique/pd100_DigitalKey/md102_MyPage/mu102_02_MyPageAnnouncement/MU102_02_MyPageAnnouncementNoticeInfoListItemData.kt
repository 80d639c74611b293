package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_02_MyPageAnnouncement

/**
 * マイページ > マイページ > お知らせ
 * お知らせ詳細画面の表示データ
 */
data class MU102_02_MyPageAnnouncementNoticeInfoListItemData(
    val noticeId: Int,
    val noticeTitle: String,
    val noticeDetail: String,
    val noticeDate: String,
    val noticeType: Int
) {

}
