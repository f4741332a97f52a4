package am.quanoza.main.presentation.main.neworder

import am.quanoza.main.databinding.FragmentNewOrderBinding
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Shared singleton passed as the inflate function; the private constructor keeps callers on
 * instance.
 */
internal class BindingInflater private constructor() : (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewOrderBinding {

    companion object {
        val instance = BindingInflater()
    }

    fun inflate(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentNewOrderBinding =
        FragmentNewOrderBinding.inflate(inflater, group, attachToParent)

    /**
     * Function-type entry point; delegates so both call styles inflate identically.
     */
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentNewOrderBinding =
        inflate(inflater, group, attachToParent)
}
