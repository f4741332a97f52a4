package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** One page per slide fragment, in list order. */
class IntroPagerAdapter(activity: FragmentActivity, private val slides: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = slides.size

    override fun createFragment(position: Int): Fragment = slides[position]
}
