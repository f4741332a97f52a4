package am.quanoza.main.presentation.addresses

import android.view.LayoutInflater
import android.view.ViewGroup

import databinding.FragmentEditOrderAddressesBinding

/**
 * Used where a binding inflater function is expected; forwards parent and attach flag unchanged.
 */
internal object FragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditOrderAddressesBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentEditOrderAddressesBinding {
        return FragmentEditOrderAddressesBinding.inflate(p1, p2, p3)
    }
}
