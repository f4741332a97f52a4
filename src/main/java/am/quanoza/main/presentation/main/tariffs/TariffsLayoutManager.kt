package am.quanoza.main.presentation.main.tariffs

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Layout manager built on the given context, with the vertical snap preference always -1 (snap to start).
 */
class TariffsLayoutManager internal constructor(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
