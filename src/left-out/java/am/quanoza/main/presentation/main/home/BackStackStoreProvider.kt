package am.quanoza.main.presentation.main.home

import androidx.fragment.app.x0_2
import androidx.lifecycle.ViewModelStore
import kotlin.Lazy

class BackStackStoreProvider(
    private val owner: Lazy<*>
) : () -> ViewModelStore {
    /**
     * Reads viewModelStore on each call instead of caching it.
     */
    override fun invoke(): ViewModelStore {
        return x0_2.a(owner).viewModelStore
    }
}
