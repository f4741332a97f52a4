/*
 * Inflates the map screen binding, forwarding the inflater, the parent and the attach flag
 * unchanged; as a singleton, it fits anywhere a three-argument inflating function is expected.
 */
package am.quanoza.main.presentation.addresses

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.MapScreenBinding

internal object FragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MapScreenBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): MapScreenBinding {
        return MapScreenBinding.inflate(p1, p2, p3)
    }
}
