package am.quanoza.main.presentation.main.neworder

import app.ui.binding.CardHorizontalScrollBinding
import android.view.View

internal class AlertVisibilityContinuation(private val binding: CardHorizontalScrollBinding) {

    suspend fun updateAlert(alertValue: Int?) {
        // Any nonzero count shows the image and zero hides it; null leaves visibility unchanged.
        if (alertValue != null && alertValue != 0) {
            val image = binding.menuAlertImageView
            image.visibility = View.VISIBLE
        } else if (alertValue == 0) {
            binding.menuAlertImageView.visibility = View.GONE
        }
    }
}
