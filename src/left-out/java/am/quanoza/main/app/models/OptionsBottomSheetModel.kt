/*
 * Serializable holder pairing a tariff with whether its content can change.
 */
package am.quanoza.main.app.models

import java.io.Serializable

data class OptionsBottomSheetModel(
    var contentChangeable: Boolean,
    var tariff: Tariff
) : Serializable
