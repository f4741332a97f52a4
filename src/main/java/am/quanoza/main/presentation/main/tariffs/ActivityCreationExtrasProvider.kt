/*
 * Produces view-model creation extras for a fragment: a supplied producer's result is used when
 * present, otherwise the host activity's defaults.
 */
package am.quanoza.main.presentation.main.tariffs

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Uses the given producer's extras, falling back to the host activity's defaults.
class ActivityCreationExtrasProvider(
    internal val extrasProducer: Function0<CreationExtras>?,
    internal val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val function0 = extrasProducer
        // A null producer and a producer returning null both fall back to the activity;
        // requireActivity throws if the fragment is detached.
        val extras = function0?.invoke()
        if (extras != null) {
            return extras
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
