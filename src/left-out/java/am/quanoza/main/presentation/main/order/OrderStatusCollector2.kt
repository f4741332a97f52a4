/*
 * Shows each order view model message in the searching layout's second text with an animation,
 * using a string resource instead when the message is empty.
 */
package am.quanoza.main.presentation.main.order

import app.fragment.transition.animateText
import kotlinx.coroutines.flow.collectLatest
import app.resources.StyleIds

class OrderStatusCollector2(private val fragment: OrderFragment) {
    suspend operator fun invoke() {
        fragment.orderViewModelOf().messages.collectLatest { message ->
            if (message == null) return@collectLatest
            val text: String = message.takeIf { it.isNotEmpty() }
                ?: fragment.getString(StyleIds.defaultText)
            fragment.bindingOf()?.searchingLayout?.secondText?.let { view ->
                view.post {
                    view.animateText(text)
                }
            }
        }
    }
}
