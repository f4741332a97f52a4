package am.quanoza.main.presentation.main.neworder

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the producer's extras when it yields any, otherwise the activity's defaults
class ActivityCreationExtrasProvider(
    private val x: (() -> CreationExtras)?,
    private val fragment: Fragment
): () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // With no producer, the activity's default extras are used.
        x?.invoke()?.let {
            return it
        }
        // requireActivity throws when the fragment is not attached, so invoke only while attached.
        fragment.requireActivity().let {
            return it.defaultViewModelCreationExtras
        }
    }

}
