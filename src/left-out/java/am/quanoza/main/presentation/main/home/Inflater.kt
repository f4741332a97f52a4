package am.quanoza.main.presentation.main.home

import am.quanoza.main.databinding.FragmentHomeBinding
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Function-object form of FragmentHomeBinding.inflate, usable wherever a binding inflater lambda
 * is expected.
 */
internal object Inflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding =
        FragmentHomeBinding.inflate(inflater, parent, attachToParent)
}
