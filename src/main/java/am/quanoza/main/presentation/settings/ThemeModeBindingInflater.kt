/*
 * Function object passed to BaseFragment by ChangeAppThemeModeFragment that inflates
 * FragmentChangeAppThemeModeBinding with the given inflater, parent and attach flag unchanged.
 */
package am.quanoza.main.presentation.settings

import app.ui.binding.FragmentChangeAppThemeModeBinding
import android.view.LayoutInflater
import android.view.ViewGroup

internal object ThemeModeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangeAppThemeModeBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentChangeAppThemeModeBinding {
        return FragmentChangeAppThemeModeBinding.inflate(p1, p2, p3)
    }
}
