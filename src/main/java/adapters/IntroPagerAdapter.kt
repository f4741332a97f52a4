/*
 * Feeds ViewPager2 from a list of template fragments: the page count is the list size, and each
 * page is rebuilt from the template at its position.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** One page per slide fragment, in list order. */
class IntroPagerAdapter(activity: FragmentActivity, private val slides: List<Fragment>) :
    FragmentStateAdapter(activity) {

    private val fragmentFactory = activity.supportFragmentManager.fragmentFactory
    private val classLoader = activity.classLoader

    override fun getItemCount(): Int = slides.size

    override fun createFragment(position: Int): Fragment {
        val slide = slides[position]
        // The listed fragment itself is never returned. A new instance of its class comes from the
        // activity's fragment factory, and the Bundle copy leaves the template's own arguments
        // unchanged.
        return fragmentFactory.instantiate(classLoader, slide.javaClass.name).apply {
            arguments = slide.arguments?.let { Bundle(it) }
        }
    }
}
