/*
 * Lambda-style provider that returns the host activity's default ViewModel factory, read fresh on
 * every invoke.
 */
package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached to an activity.
        val a = fragment.requireActivity()
        return a.defaultViewModelProviderFactory
    }

}
