/*
 * Function object handed to BaseFragment that inflates FragmentSettingsBinding, passing the
 * inflater, optional parent and attach flag straight through to the generated inflate.
 */
package am.quanoza.main.presentation.settings

import app.ui.binding.FragmentSettingsBinding
import android.view.LayoutInflater
import android.view.ViewGroup

internal object SettingsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(p1, p2, p3)
    }
}
