/*
 * Reacts to a feature toggle state: when enabled it requests the location, otherwise it shows the
 * disabled icon on the secondary FAB.
 */
package am.quanoza.main.presentation.main.neworder

import app.map.FeatureToggle
import app.resources.DrawableRes

internal class NetworkStateHandler(
    private val fragment: NewOrderFragment,
) {
    operator fun invoke(state: FeatureToggle.ToggleState) {
        if (state == FeatureToggle.ToggleState.ENABLED) {
            fragment.requestLocation()
        } else {
            // Every state other than ENABLED lands here, and it is skipped silently when the
            // binding is null.
            fragment.binding?.header?.fabSecondary?.setImageResource(DrawableRes.fabDisabledIcon)
        }
    }
}
