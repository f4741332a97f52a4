/*
 * Backs a ViewPager2 with a fixed list, returning the element at each position cast to Fragment.
 */
package onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListPagerAdapter(fragment: Fragment, private val fragments: List<*>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = fragments.size
    override fun createFragment(position: Int): Fragment = fragments[position] as Fragment
}
