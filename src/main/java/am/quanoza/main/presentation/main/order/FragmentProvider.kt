/*
 * Supplier that returns the fragment it was built with on every call.
 */
package am.quanoza.main.presentation.main.order

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
