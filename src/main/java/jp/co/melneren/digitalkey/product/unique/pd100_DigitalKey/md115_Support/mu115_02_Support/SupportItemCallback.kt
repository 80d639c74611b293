/*
 * Tells ListAdapter how to diff resume entries. Entries with equal id count as the same item, and
 * the row is rebound only when equals reports a difference.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support

import androidx.recyclerview.widget.DiffUtil
import app.entities.ResumeKeyInfo

internal object SupportItemCallback : DiffUtil.ItemCallback<ResumeKeyInfo>() {

    override fun areItemsTheSame(oldItem: ResumeKeyInfo, newItem: ResumeKeyInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ResumeKeyInfo, newItem: ResumeKeyInfo): Boolean {
        return oldItem == newItem
    }
}
