package app.logging

import jp.co.melneren.digitalkey.R

/**
 * コードが findViewById で探すビューの ID。
 * アプリバーは main_activity の @id/appBarLayout 一つだけなので、appBar と appBarLayout はどちらもそれを指す。
 */
object ViewIds {
    const val LINK_MESSAGE: Int = R.id.linkMessage
    const val MESSAGE: Int = R.id.message
    const val appBar: Int = R.id.appBarLayout
    const val appBarLayout: Int = R.id.appBarLayout
    const val availableKeyListView: Int = R.id.availableKeyListView
    const val bottomNavigation: Int = R.id.bottomNavigation
    const val bottomSheetLayout: Int = R.id.bottomSheetLayout
    const val cancelButton: Int = R.id.cancelButton
    const val cancelPairingButton: Int = R.id.cancelPairingButton
    const val coordinatorLayout: Int = R.id.coordinatorLayout
    const val datePicker: Int = R.id.datePicker
    const val descriptionText: Int = R.id.descriptionText
    const val downLoadKeySelectListView: Int = R.id.downLoadKeySelectListView
    const val downloadLayout: Int = R.id.downloadLayout
    const val emptyKeyText: Int = R.id.emptyKeyText
    const val focusTextView: Int = R.id.focusTextView
    const val footerLayout: Int = R.id.footerLayout
    const val footerText: Int = R.id.footerText
    const val headerImage: Int = R.id.headerImage
    const val keyTypeLabel: Int = R.id.keyTypeLabel
    const val listView: Int = R.id.listView
    const val nonOwnerText: Int = R.id.nonOwnerText
    const val ownerLayout: Int = R.id.ownerLayout
    const val ownerSubLayout: Int = R.id.ownerSubLayout
    const val ownerSubView: Int = R.id.ownerSubView
    const val ownerView: Int = R.id.ownerView
    const val pairingProgressBar: Int = R.id.pairingProgressBar
    const val progressBar: Int = R.id.progressBar
    const val progressText: Int = R.id.progressText
    const val remoteLockButton: Int = R.id.remoteLockButton
    const val remoteUnlockButton: Int = R.id.remoteUnlockButton
    const val shareKeyLayout: Int = R.id.shareKeyLayout
    const val startButton: Int = R.id.startButton
    const val startPairingButton: Int = R.id.startPairingButton
    const val stopObservingResult: Int = R.id.qr_view
    const val suspendKeyListView: Int = R.id.suspendKeyListView
    const val suspendOnlyText: Int = R.id.suspendOnlyText
    const val tabLayout: Int = R.id.tabLayout
    const val textNoticeDetail: Int = R.id.textNoticeDetail
    const val textView9: Int = R.id.textView9
    const val timePicker: Int = R.id.timePicker
    const val titleText: Int = R.id.titleText
    const val touchFocusText: Int = R.id.touchFocusText
    const val vehicleOperationButton: Int = R.id.vehicleOperationButton
    const val vehicleOperationSubButton: Int = R.id.vehicleOperationSubButton
    const val viewPager: Int = R.id.viewPager
}
