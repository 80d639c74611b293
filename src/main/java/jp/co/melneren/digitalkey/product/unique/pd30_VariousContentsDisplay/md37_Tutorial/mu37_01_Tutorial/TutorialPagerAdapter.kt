/*
 * Supplies ViewPager2 with tutorial page fragments that are built beforehand and appended through
 * addIndexItems. The page count is the list's current size.
 */
package jp.co.melneren.digitalkey.product.unique.pd30_VariousContentsDisplay.md37_Tutorial.mu37_01_Tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TutorialPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    private val indexItems = ArrayList<TutorialPageFragment>()
    /**
     * Items are appended, so adding the same list twice doubles the page count.
     */
    fun addIndexItems(indexItemList: ArrayList<TutorialPageFragment>) {
        indexItems.addAll(indexItemList)
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = indexItems[position]

    override fun getItemCount(): Int = indexItems.size

}
