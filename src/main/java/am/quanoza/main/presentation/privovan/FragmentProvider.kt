/*
 * A function value that returns the fragment given at construction on every call.
 */
package am.quanoza.main.presentation.privovan

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
