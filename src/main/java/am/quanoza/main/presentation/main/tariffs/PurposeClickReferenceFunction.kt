/*
 * Same forwarding as PurposeClickFunction: each condition goes straight to the fragment's
 * purposeClickCallback with nothing added.
 */
package am.quanoza.main.presentation.main.tariffs

import tariff2.ConditionModel

internal class PurposeClickReferenceFunction(private val fragment: TariffsFragment) : (ConditionModel) -> Unit {
    override fun invoke(condition: ConditionModel) {
        fragment.purposeClickCallback(condition)
    }
}
