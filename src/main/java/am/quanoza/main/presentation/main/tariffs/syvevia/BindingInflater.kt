package am.quanoza.main.presentation.main.tariffs.syvevia

import android.view.LayoutInflater
import android.view.ViewGroup
import am.quanoza.main.databinding.FragmentSyveViaBinding

/**
 * Binding factory passed where an (inflater, parent, attach) function is expected; the arguments
 * go straight to inflate.
 */
internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSyveViaBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentSyveViaBinding = FragmentSyveViaBinding.inflate(inflater, parent, attachToParent)
}
