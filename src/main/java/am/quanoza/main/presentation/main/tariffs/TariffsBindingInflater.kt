/*
 * Wraps MainContentBinding.inflate as a singleton function value taking inflater, optional parent
 * and attach flag.
 */
package am.quanoza.main.presentation.main.tariffs

import android.view.LayoutInflater
import app.ui.binding.MainContentBinding

object TariffsBindingInflater : (LayoutInflater, android.view.ViewGroup?, Boolean) -> MainContentBinding {
    /**
     * With a null parent the inflated view is not attached, whatever attach is.
     */
    override fun invoke(inflater: LayoutInflater, parent: android.view.ViewGroup?, attach: Boolean): MainContentBinding {
        return MainContentBinding.inflate(inflater, parent, attach)
    }
}
