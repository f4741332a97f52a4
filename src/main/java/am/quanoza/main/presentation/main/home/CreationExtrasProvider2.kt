/*
 * Returns the caller's creation extras when a producer exists and yields some. Otherwise it
 * returns the host activity's default extras, so requireActivity runs only in that fallback.
 */
package am.quanoza.main.presentation.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        return if (extras != null) extras else fragment.requireActivity().defaultViewModelCreationExtras
    }
}
