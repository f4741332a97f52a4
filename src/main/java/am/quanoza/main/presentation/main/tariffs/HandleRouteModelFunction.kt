/*
 * Suspending callback that passes the nullable date and time straight to the fragment's
 * handleRouteModel.
 */
package am.quanoza.main.presentation.main.tariffs

import org.joda.time.DateTime

internal class HandleRouteModelFunction(private val fragment: TariffsFragment) : suspend (DateTime?) -> Unit {
    override suspend fun invoke(model: DateTime?) {
        fragment.handleRouteModel(model)
    }
}
