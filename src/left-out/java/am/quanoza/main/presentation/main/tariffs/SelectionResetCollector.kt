package am.quanoza.main.presentation.main.tariffs

import triggers.SelectionResetTrigger

internal class SelectionResetCollector(
    internal val fragment: TariffsFragment
) : suspend (SelectionResetTrigger) -> Unit {

    override suspend fun invoke(trigger: SelectionResetTrigger) {
        // The trigger's contents are ignored. Every emission resets the selection, passing null.
        TariffsFragment.resetSelection(fragment, null)
    }
}
