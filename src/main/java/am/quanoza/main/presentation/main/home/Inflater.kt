package am.quanoza.main.presentation.main.home

import app.ui.binding.MapControlsBinding
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Function-object form of MapControlsBinding.inflate, usable wherever a binding inflater lambda
 * is expected.
 */
internal object Inflater : (LayoutInflater, ViewGroup?, Boolean) -> MapControlsBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MapControlsBinding =
        MapControlsBinding.inflate(inflater, parent, attachToParent)
}
