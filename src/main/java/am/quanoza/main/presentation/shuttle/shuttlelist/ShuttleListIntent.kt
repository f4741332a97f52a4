package am.quanoza.main.presentation.shuttle.shuttlelist

import app.shuttle.model.ShuttleCardModel
import app.shuttle.model.ShuttleLineDetailsModel

sealed interface ShuttleListIntent {
    data class CardClicked(val card: ShuttleCardModel) : ShuttleListIntent
    data class LineClicked(val details: ShuttleLineDetailsModel) : ShuttleListIntent
}
