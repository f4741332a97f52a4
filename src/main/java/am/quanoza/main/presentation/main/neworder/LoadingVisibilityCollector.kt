/*
 * Shows the binding's image for each emitted menu state that is non-null and reports
 * hasAnyEnabled, and sets it to GONE otherwise, null included.
 */
package am.quanoza.main.presentation.main.neworder

import android.view.View
import app.ui.binding.CardHorizontalScrollBinding
import kotlinx.coroutines.flow.FlowCollector
import menu.MenuErrorItemStateModel

internal class LoadingVisibilityCollector(private val fragment: NewOrderFragment) : FlowCollector<MenuErrorItemStateModel?> {
    override suspend fun emit(menu: MenuErrorItemStateModel?) {
        updateVisibility(menu)
    }

    private fun updateVisibility(menu: MenuErrorItemStateModel?) {
        if (menu != null && menu.hasAnyEnabled()) {
            // The cast is to a nullable type, so a null binding turns the update into a no-op
            // instead of throwing.
            val binding = fragment.binding as CardHorizontalScrollBinding?
            binding?.image?.visibility = View.VISIBLE
        } else {
            val binding = fragment.binding as CardHorizontalScrollBinding?
            binding?.image?.visibility = View.GONE
        }
    }
}
