/*
 * Wraps the generated CardHorizontalScrollBinding.inflate as a function object of type
 * (LayoutInflater, ViewGroup?, Boolean) to binding, so it can be passed wherever such an inflating
 * function is expected.
 */
package am.quanoza.main.presentation.main.neworder

import app.ui.binding.CardHorizontalScrollBinding
import android.view.LayoutInflater
import android.view.ViewGroup

internal class BindingInflater private constructor() : (LayoutInflater, ViewGroup?, Boolean) -> CardHorizontalScrollBinding {

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        val instance = BindingInflater()
    }

    fun inflate(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): CardHorizontalScrollBinding =
        CardHorizontalScrollBinding.inflate(inflater, group, attachToParent)

    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): CardHorizontalScrollBinding =
        inflate(inflater, group, attachToParent)
}
