/*
 * Stateless function object that creates a DetailScreenBinding. It passes the layout inflater, the
 * optional parent and the attach flag straight to the generated inflate method.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DetailScreenBinding

internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DetailScreenBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DetailScreenBinding = DetailScreenBinding.inflate(inflater, parent, attachToParent)
}
