/*
 * Forwards a clicked condition to the fragment's purposeClickCallback, shaped as a one-argument
 * function value.
 */
package am.quanoza.main.presentation.main.tariffs

import tariff2.ConditionModel

internal class PurposeClickFunction(private val fragment: TariffsFragment) : (ConditionModel) -> Unit {
    override fun invoke(condition: ConditionModel) {
        fragment.purposeClickCallback(condition)
    }
}
