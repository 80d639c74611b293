/*
 * Orders share key records newest first by registeredDate.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md102_MyPage.mu102_04_MyPageDigitalKeySelect

import app.entities.StorageKeyInfo

/**
 * compareValues treats null as lowest, so with the arguments swapped, records without a date sort
 * last.
 */
class ShareKeyInfoComparator : Comparator<StorageKeyInfo> {
    // Newest to oldest sharer keys
    override fun compare(o1: StorageKeyInfo, o2: StorageKeyInfo) =
        compareValues(o2.registeredDate, o1.registeredDate)
}
