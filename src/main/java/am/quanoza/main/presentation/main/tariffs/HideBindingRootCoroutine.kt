/*
 * Removes the fragment's header section from layout by setting it GONE.
 */
package am.quanoza.main.presentation.main.tariffs

import android.view.View
import app.ui.binding.MainContentBinding

class HideBindingRootCoroutine(
    private val fragment: TariffsFragment
) {
    operator fun invoke() {
        // A null binding is skipped, but a non-null binding of another type throws
        // ClassCastException.
        val contentBinding = fragment.binding as MainContentBinding?
        contentBinding?.headerSection?.root?.visibility = View.GONE
    }
}
