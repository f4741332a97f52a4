/*
 * Each invocation returns the same fragment it was built with.
 */
package am.quanoza.main.presentation.addresses

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
