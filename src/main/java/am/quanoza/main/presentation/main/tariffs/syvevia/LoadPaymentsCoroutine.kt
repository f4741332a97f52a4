/*
 * Handles a new list of tariff items. It first re-selects the current combo from the list by
 * comboId, then pushes condition, purpose and combo updates to the fragment in a fixed order.
 */
package am.quanoza.main.presentation.main.tariffs.syvevia

import app.ui.binding.DetailScreenBinding
import kotlinx.coroutines.delay
import tariff2.TariffItem

internal class LoadPaymentsCoroutine(
    private val fragment: SyveViaFragment,
    private val binding: DetailScreenBinding
) : suspend (List<TariffItem>) -> Unit {
    override suspend fun invoke(items: List<TariffItem>) {
        val currentCombo = fragment.tariffComboOf()
        // The match is made by comboId, so a refreshed list swaps the stored combo for its new
        // instance. Without a stored combo there is no match.
        val selectedItem = currentCombo?.let { combo ->
            items.firstOrNull { it is TariffItem.TariffCombo && it.comboId == combo.comboId }
        }

        if (items.isNotEmpty() && selectedItem is TariffItem.TariffCombo) {
            fragment.setTariffCombo(selectedItem)
            fragment.onPromoToggled(binding.toggle.isChecked)
        }

        // Without a selected combo, nothing further is updated.
        val combo = fragment.tariffComboOf() ?: return

        fragment.onTariffConditionsChanged(combo)
        // After a 250 ms pause, the combo is read again for the purpose toggle rather than reusing
        // combo. A non-null purposeId turns the purpose toggle on.
        delay(250)
        fragment.onPurposeToggled(fragment.tariffComboOf()?.purposeId != null)
        fragment.onTariffComboChanged()

        val latestCombo = fragment.tariffComboOf() ?: return
        fragment.onTariffConditionsUpdate(latestCombo)
    }
}
