/*
 * Suspending callback that forwards each untyped list to the fragment's submitTariffsData.
 */
package am.quanoza.main.presentation.main.tariffs

internal class SubmitTariffsDataFunction(private val fragment: TariffsFragment) : suspend (List<Any>) -> Unit {
    override suspend fun invoke(data: List<Any>) {
        fragment.submitTariffsData(data)
    }
}
