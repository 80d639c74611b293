/*
 * Displays ResumeKeyInfo entries in a RecyclerView. ListAdapter diffs submitted lists with
 * SupportItemCallback. getItemViewType turns each item into a bit mask of which of its four text
 * fields have content. RecyclerView keeps a separate holder pool per view type, so
 * onCreateViewHolder can show or hide the rows once from that mask. bind then only sets the item.
 */
package jp.co.melneren.digitalkey.product.unique.pd100_DigitalKey.md115_Support.mu115_02_Support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SupportFragmentItemBinding
import app.entities.ResumeKeyInfo

/**
 * The owner is set on every row binding so LiveData in item layouts follows the fragment's view
 * lifecycle.
 */
class ResumeAdapter(
    private val viewLifecycleOwner: LifecycleOwner
) : ListAdapter<ResumeKeyInfo, ResumeAdapter.ResumeViewHolder>(
    SupportItemCallback
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumeViewHolder {
        val binding = SupportFragmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder: ResumeViewHolder = ResumeViewHolder(binding)
        // Visibility is fixed once at creation and not in bind. This relies on a holder only ever
        // being reused for items with the same view type, and therefore the same visible rows.
        holder.setVisibilityFlags(viewType)
        return holder
    }
    /**
     * Builds a bit mask of the rows of the item whose text is neither empty nor "-"
     * @param position position of the item
     */
    override fun getItemViewType(position: Int): Int {
        val resumeKeyInfo: ResumeKeyInfo = getItem(position)
        // Example: name "Key A", remote result "-", advice null and error code "E01" give 1 or
        // 4096 = 4097. The four bits are distinct, so there are 16 possible types. Text of only
        // spaces trims to "", which is not "-", so it still counts as content.
        var viewType = 0
        if (!resumeKeyInfo.resumeKeyName.isNullOrEmpty() && resumeKeyInfo.resumeKeyName.trim() != "-") {
            viewType = viewType or 1
        }

        if (!resumeKeyInfo.resumeRemoteResult.isNullOrEmpty() && resumeKeyInfo.resumeRemoteResult.trim() != "-") {
            viewType = viewType or 16
        }
        if (!resumeKeyInfo.resumeAdviceNG.isNullOrEmpty() && resumeKeyInfo.resumeAdviceNG.trim() != "-") {
            viewType = viewType or 256
        }
        if (!resumeKeyInfo.resumeErrorCode.isNullOrEmpty() && resumeKeyInfo.resumeErrorCode.trim() != "-") {
            viewType = viewType or 4096
        }

        return viewType
    }
    override fun onBindViewHolder(holder: ResumeViewHolder, position: Int) {
        // Holders are recycled within a view type, so only the item and the lifecycle owner change
        // here.
        holder.bind(
            item = getItem(position),
            viewLifecycleOwner = viewLifecycleOwner
        )
    }

    class ResumeViewHolder(private val binding: SupportFragmentItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {

        fun bind(
            item: ResumeKeyInfo,
            viewLifecycleOwner: LifecycleOwner
        ) {
            binding.apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = item
                // Applies the new item immediately instead of on the next frame, so a recycled row
                // never draws with the previous item's values.
                executePendingBindings()
            }
        }
        /**
         * Shows the rows whose bit is set in viewType and hides the others
         * @param viewType bit mask from getItemViewType
         */
        fun setVisibilityFlags(viewType: Int) {
            // GONE removes the row from layout, so hidden rows take no space.
            if ((viewType and 1) == 1) {
                binding.resumeKeyNameLayout.visibility = View.VISIBLE
            } else {
                binding.resumeKeyNameLayout.visibility = View.GONE
            }

            if ((viewType and 16) == 16) {
                binding.resumeRemoteResultLayout.visibility = View.VISIBLE
            } else {
                binding.resumeRemoteResultLayout.visibility = View.GONE
            }
            if ((viewType and 256) == 256) {
                binding.resumeAdviceNgLayout.visibility = View.VISIBLE
            } else {
                binding.resumeAdviceNgLayout.visibility = View.GONE
            }
            if ((viewType and 4096) == 4096) {
                binding.resumeErrorCodeLayout.visibility = View.VISIBLE
            } else {
                binding.resumeErrorCodeLayout.visibility = View.GONE
            }
        }
    }

}
